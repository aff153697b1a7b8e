/*
 * Gives typed access to the activity_order_accepted layout: a ConstraintLayout root holding an
 * ImageView, a TextView and a RecyclerView. inflate creates the tree and forwards its root to
 * bind. bind resolves the three IDs in order and either throws for the first missing one or builds
 * the binding.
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

/**
 * View binding for R.layout.activity_order_accepted. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class ActivityOrderAcceptedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView proceedButtonSurface;

  /**
   * Found by ID only; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rv;

  private ActivityOrderAcceptedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView proceedButtonSurface, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.proceedButtonSurface = proceedButtonSurface;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderAcceptedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderAcceptedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params suited to it. attachToRoot stays false,
    // and attaching happens through addView, which throws NullPointerException if attachToParent
    // is true with a null parent.
    View root = inflater.inflate(R.layout.activity_order_accepted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderAcceptedBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.proceedButtonSurface;
      TextView proceedButtonSurface = ViewBindings.findChildViewById(rootView, id);
      if (proceedButtonSurface == null) {
        break missingId;
      }

      id = R.id.rv;
      // Because the lookup result is cast on assignment, a view of another class under R.id.rv
      // fails here with ClassCastException.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new ActivityOrderAcceptedBinding((ConstraintLayout) rootView, closeButton,
          proceedButtonSurface, rv);
    }
    // For example, if closeButton and proceedButtonSurface are found but rv is not, id still
    // equals R.id.rv, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
