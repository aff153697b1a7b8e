/*
 * Gives typed access to the views of the cart_v5_express_order_item layout so callers need not
 * look each one up by id. Every path ends in bind: the inflate overloads build the view tree and
 * pass its root there, or a caller that already holds the root calls bind directly. bind resolves
 * each required child in a fixed order and only then builds the object, so a returned instance
 * never has a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.ExpressLabelView;

public final class CartV5ExpressOrderItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to ConstraintLayout, so any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final View dot;

  @NonNull
  public final ExpressLabelView labelExpress;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private CartV5ExpressOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevron, @NonNull View dot, @NonNull ExpressLabelView labelExpress,
      @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.dot = dot;
    this.labelExpress = labelExpress;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5ExpressOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5ExpressOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // while still returning the layout's own root, which bind needs; when attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cart_v5_express_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5ExpressOrderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found; if dot and title are both absent, the message names dot because dot is checked first.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.labelExpress;
      ExpressLabelView labelExpress = ViewBindings.findChildViewById(rootView, id);
      if (labelExpress == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CartV5ExpressOrderItemBinding((ConstraintLayout) rootView, chevron, dot,
          labelExpress, status, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing status
    // view yields a message ending in :id/status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
