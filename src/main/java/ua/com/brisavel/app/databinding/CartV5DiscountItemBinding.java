/*
 * Wraps an inflated discount row (a ConstraintLayout with a center guideline and two text views)
 * so callers reach those views through typed fields instead of repeated lookups. The inflate
 * overloads build the layout and pass its root to bind. bind finds each child by id in a fixed
 * order and either returns the filled binding or throws a NullPointerException naming the first id
 * it could not find.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class CartV5DiscountItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final TextView discountName;

  @NonNull
  public final TextView discountValue;

  private CartV5DiscountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull TextView discountName,
      @NonNull TextView discountValue) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.discountName = discountName;
    this.discountValue = discountValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5DiscountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5DiscountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that fit it.
    // Attaching is left false here and done explicitly below, so the root is added to the parent
    // at most once.
    View root = inflater.inflate(R.layout.cart_v5_discount_item, parent, false);
    // A true flag with a null parent reaches addView on null and throws, so callers that attach
    // must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5DiscountItemBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to one shared error path, and id holds whichever id was tried
    // last. For example, if centerGuideline resolves but discountName does not, the message names
    // discountName and discountValue is never checked.
    missingId: {
      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.discountName;
      TextView discountName = ViewBindings.findChildViewById(rootView, id);
      if (discountName == null) {
        break missingId;
      }

      id = R.id.discountValue;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; a layout whose root is another type throws
      // ClassCastException here.
      return new CartV5DiscountItemBinding((ConstraintLayout) rootView, centerGuideline,
          discountName, discountValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
