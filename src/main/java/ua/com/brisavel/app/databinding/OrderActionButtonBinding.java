/*
 * Binds the order action button layout, exposing its root and two texts, tvCancelOrder and
 * tvCancelOrderImpossible. Inflate builds the layout, and bind locates both texts below the root
 * and builds the holder, throwing with the resource name if either is missing.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class OrderActionButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancelOrder;

  @NonNull
  public final TextView tvCancelOrderImpossible;

  private OrderActionButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancelOrder, @NonNull TextView tvCancelOrderImpossible) {
    this.rootView = rootView;
    this.tvCancelOrder = tvCancelOrder;
    this.tvCancelOrderImpossible = tvCancelOrderImpossible;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; the manual addView below is the
    // only attachment.
    View root = inflater.inflate(R.layout.order_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderActionButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // tvCancelOrder is checked first, so if both views are missing the message names it, not
    // tvCancelOrderImpossible.
    missingId: {
      id = R.id.tvCancelOrder;
      TextView tvCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOrder == null) {
        break missingId;
      }

      id = R.id.tvCancelOrderImpossible;
      TextView tvCancelOrderImpossible = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOrderImpossible == null) {
        break missingId;
      }

      // Both children are TextViews, so this argument order alone decides which field gets which
      // view.
      return new OrderActionButtonBinding((ConstraintLayout) rootView, tvCancelOrder,
          tvCancelOrderImpossible);
    }
    // getResourceName gives the id's full resource name, which forms the readable part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
