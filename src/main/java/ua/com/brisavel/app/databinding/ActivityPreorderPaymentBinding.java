/*
 * Binds the preorder payment screen's layout and exposes its seven child views, including the list
 * view rv, as typed final fields. Inflate builds the tree from R.layout.activity_preorder_payment
 * and passes the root to bind. Bind checks each id in turn and either builds the binding or throws
 * with the name of the first missing view. The RecyclerView is only located here; no adapter or
 * layout manager is set on it in this class.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class ActivityPreorderPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final View payBtn;

  @NonNull
  public final TextView payBtnText;

  /**
   * Typed as RecyclerView, so the view declared under R.id.rv must be that class or a subclass.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbarView;

  /**
   * Reachable only from bind, after every argument has been checked for null.
   */
  private ActivityPreorderPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView description, @NonNull View payBtn,
      @NonNull TextView payBtnText, @NonNull RecyclerView rv, @NonNull TextView title,
      @NonNull View toolbarView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.payBtn = payBtn;
    this.payBtnText = payBtnText;
    this.rv = rv;
    this.title = title;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreorderPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root gets no LayoutParams from a container at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreorderPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the returned view is the layout root; the optional attach happens
    // separately just below.
    View root = inflater.inflate(R.layout.activity_preorder_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreorderPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.payBtn;
      View payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.payBtnText;
      TextView payBtnText = ViewBindings.findChildViewById(rootView, id);
      if (payBtnText == null) {
        break missingId;
      }

      id = R.id.rv;
      // The generic result is cast to RecyclerView by this assignment, so a view of another class
      // under this id throws ClassCastException here rather than a null error.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // Runs only when all seven lookups succeeded; the root must be a ConstraintLayout or this
      // cast throws.
      return new ActivityPreorderPaymentBinding((ConstraintLayout) rootView, closeButton,
          description, payBtn, payBtnText, rv, title, toolbarView);
    }
    // Turns the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
