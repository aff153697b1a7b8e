/*
 * Wraps the li_orders_history layout, a ConstraintLayout root holding an ImageView, a RecyclerView
 * and two TextViews, all exposed as public final fields. The inflate overloads inflate the layout
 * and hand its root to bind. bind finds each child by id in field order and then builds the
 * instance. Because bind throws when any child is absent, a binding it returns never has a null
 * field.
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

public final class LiOrdersHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivShowAll;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final TextView tvPreviousOrders;

  @NonNull
  public final TextView tvShowAll;

  private LiOrdersHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivShowAll, @NonNull RecyclerView rvOrders,
      @NonNull TextView tvPreviousOrders, @NonNull TextView tvShowAll) {
    this.rootView = rootView;
    this.ivShowAll = ivShowAll;
    this.rvOrders = rvOrders;
    this.tvPreviousOrders = tvPreviousOrders;
    this.tvShowAll = tvShowAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Inflating detached makes inflate return this
    // layout's root, which bind needs. Until addView below, the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.li_orders_history, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiOrdersHistoryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivShowAll;
      ImageView ivShowAll = ViewBindings.findChildViewById(rootView, id);
      if (ivShowAll == null) {
        break missingId;
      }

      id = R.id.rvOrders;
      // The RecyclerView is only looked up here; nothing in this class sets its adapter or layout
      // manager.
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.tvPreviousOrders;
      TextView tvPreviousOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousOrders == null) {
        break missingId;
      }

      id = R.id.tvShowAll;
      TextView tvShowAll = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAll == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LiOrdersHistoryBinding((ConstraintLayout) rootView, ivShowAll, rvOrders,
          tvPreviousOrders, tvShowAll);
    }
    // id still holds the lookup that failed. For example, if ivShowAll was found but rvOrders was
    // not, the message names rvOrders and the two TextViews are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
