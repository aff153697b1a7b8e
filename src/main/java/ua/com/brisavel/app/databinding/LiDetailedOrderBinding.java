/*
 * Inflates or wraps the li_detailed_order layout and exposes six image slots and three text views
 * found under its root. Every inflate path ends in bind. bind looks the nine IDs up one by one and
 * either builds the binding from all of them or throws, naming the first one absent. A partly
 * filled binding is never returned.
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

/**
 * View binding for R.layout.li_detailed_order. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class LiDetailedOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Six item image slots, each bound from its own ID, ivItem1 through ivItem6.
   */
  @NonNull
  public final ImageView ivItem1;

  @NonNull
  public final ImageView ivItem2;

  @NonNull
  public final ImageView ivItem3;

  @NonNull
  public final ImageView ivItem4;

  @NonNull
  public final ImageView ivItem5;

  @NonNull
  public final ImageView ivItem6;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvProductsAmount;

  @NonNull
  public final TextView tvTime;

  /**
   * Private: instances come only from bind, which has already checked that none of these arguments
   * is null.
   */
  private LiDetailedOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItem1,
      @NonNull ImageView ivItem2, @NonNull ImageView ivItem3, @NonNull ImageView ivItem4,
      @NonNull ImageView ivItem5, @NonNull ImageView ivItem6, @NonNull TextView tvDate,
      @NonNull TextView tvProductsAmount, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivItem1 = ivItem1;
    this.ivItem2 = ivItem2;
    this.ivItem3 = ivItem3;
    this.ivItem4 = ivItem4;
    this.ivItem5 = ivItem5;
    this.ivItem6 = ivItem6;
    this.tvDate = tvDate;
    this.tvProductsAmount = tvProductsAmount;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiDetailedOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiDetailedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    // The inflater gets attachToRoot false so it returns the item root itself.
    View root = inflater.inflate(R.layout.li_detailed_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiDetailedOrderBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    // IDs are tried in the same alphabetical order as the fields, so when several views are absent
    // the message names the alphabetically first. Example: if ivItem1 to ivItem6 are all found but
    // tvDate is absent, id still holds R.id.tvDate at the break. The exception reports that name
    // even if tvTime is also missing.
    missingId: {
      id = R.id.ivItem1;
      // findChildViewById searches below the root, not the root itself. Its generic result is cast
      // to the declared type, so a view of another class under this ID fails with
      // ClassCastException.
      ImageView ivItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem1 == null) {
        break missingId;
      }

      id = R.id.ivItem2;
      ImageView ivItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem2 == null) {
        break missingId;
      }

      id = R.id.ivItem3;
      ImageView ivItem3 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem3 == null) {
        break missingId;
      }

      id = R.id.ivItem4;
      ImageView ivItem4 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem4 == null) {
        break missingId;
      }

      id = R.id.ivItem5;
      ImageView ivItem5 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem5 == null) {
        break missingId;
      }

      id = R.id.ivItem6;
      ImageView ivItem6 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem6 == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvProductsAmount;
      TextView tvProductsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductsAmount == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type throws ClassCastException
      // at this cast.
      return new LiDetailedOrderBinding((ConstraintLayout) rootView, ivItem1, ivItem2, ivItem3,
          ivItem4, ivItem5, ivItem6, tvDate, tvProductsAmount, tvTime);
    }
    // getResourceName gives the full package:type/name form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
