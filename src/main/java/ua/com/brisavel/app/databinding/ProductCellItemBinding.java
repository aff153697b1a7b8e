/*
 * Wraps the product_cell_item layout so callers reach its 21 child views through typed final
 * fields instead of repeated id lookups. Callers start with an inflate overload, which builds the
 * view tree and hands its root to bind, or call bind on a tree they already hold. bind resolves
 * every child id under that root, and only when all are found does it pass them with the root to
 * the private constructor. The first absent id becomes a NullPointerException that names it, so
 * reading a field later never needs a further search.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.ExpressLabelView;
import ua.com.brisavel.app.widget.NumberPickerViewV5;

public final class ProductCellItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout; bind casts the given root to that type, so a root of any other class fails
   * with a ClassCastException, but only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnAddToCart;

  @NonNull
  public final FrameLayout btnAddToWishList;

  @NonNull
  public final ImageView btnCartIcon;

  @NonNull
  public final TextView btnCartValueText;

  @NonNull
  public final FrameLayout btnCartValueView;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ExpressLabelView labelExpress;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelPreorder;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final NumberPickerViewV5 numberPicker;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLayout;

  /**
   * Declared as a plain View, like titleSkeleton, so only base View calls are available on it
   * without a cast.
   */
  @NonNull
  public final View priceLayoutSkeleton;

  @NonNull
  public final ImageView remindButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleSkeleton;

  @NonNull
  public final TextView volumeAndUnit;

  @NonNull
  public final ImageView wishIcon;

  private ProductCellItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnAddToCart, @NonNull FrameLayout btnAddToWishList,
      @NonNull ImageView btnCartIcon, @NonNull TextView btnCartValueText,
      @NonNull FrameLayout btnCartValueView, @NonNull Guideline centerGuideline,
      @NonNull ImageView image, @NonNull ExpressLabelView labelExpress,
      @NonNull TextView labelFirst, @NonNull TextView labelPreorder,
      @NonNull TextView labelSecond, @NonNull NumberPickerViewV5 numberPicker,
      @NonNull TextView oldPrice, @NonNull TextView price, @NonNull LinearLayout priceLayout,
      @NonNull View priceLayoutSkeleton, @NonNull ImageView remindButton, @NonNull TextView title,
      @NonNull View titleSkeleton, @NonNull TextView volumeAndUnit, @NonNull ImageView wishIcon) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnAddToWishList = btnAddToWishList;
    this.btnCartIcon = btnCartIcon;
    this.btnCartValueText = btnCartValueText;
    this.btnCartValueView = btnCartValueView;
    this.centerGuideline = centerGuideline;
    this.image = image;
    this.labelExpress = labelExpress;
    this.labelFirst = labelFirst;
    this.labelPreorder = labelPreorder;
    this.labelSecond = labelSecond;
    this.numberPicker = numberPicker;
    this.oldPrice = oldPrice;
    this.price = price;
    this.priceLayout = priceLayout;
    this.priceLayoutSkeleton = priceLayoutSkeleton;
    this.remindButton = remindButton;
    this.title = title;
    this.titleSkeleton = titleSkeleton;
    this.volumeAndUnit = volumeAndUnit;
    this.wishIcon = wishIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root's layout_ attributes are not turned into layout params and
   * nothing is attached, so the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static ProductCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that fit that container, while false
    // stops the inflater from attaching it; attaching is done below so that the inflated root, not
    // the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.product_cell_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCellItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A null result breaks out of this labeled block with id still holding the id that failed,
    // skipping the constructor call; the String declared after the block can reuse the label's
    // name because Java keeps labels in their own namespace.
    missingId: {
      id = R.id.btnAddToCart;
      // The generic lookup takes its type from the variable it is assigned to, so a view with this
      // id but another class fails here with a ClassCastException instead of being reported as
      // missing.
      FrameLayout btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btnAddToWishList;
      FrameLayout btnAddToWishList = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToWishList == null) {
        break missingId;
      }

      id = R.id.btnCartIcon;
      ImageView btnCartIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnCartIcon == null) {
        break missingId;
      }

      id = R.id.btnCartValueText;
      TextView btnCartValueText = ViewBindings.findChildViewById(rootView, id);
      if (btnCartValueText == null) {
        break missingId;
      }

      id = R.id.btnCartValueView;
      FrameLayout btnCartValueView = ViewBindings.findChildViewById(rootView, id);
      if (btnCartValueView == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.labelExpress;
      ExpressLabelView labelExpress = ViewBindings.findChildViewById(rootView, id);
      if (labelExpress == null) {
        break missingId;
      }

      id = R.id.labelFirst;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.labelPreorder;
      TextView labelPreorder = ViewBindings.findChildViewById(rootView, id);
      if (labelPreorder == null) {
        break missingId;
      }

      id = R.id.labelSecond;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      NumberPickerViewV5 numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.oldPrice;
      TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.priceLayoutSkeleton;
      View priceLayoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (priceLayoutSkeleton == null) {
        break missingId;
      }

      id = R.id.remindButton;
      ImageView remindButton = ViewBindings.findChildViewById(rootView, id);
      if (remindButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleSkeleton;
      View titleSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (titleSkeleton == null) {
        break missingId;
      }

      id = R.id.volumeAndUnit;
      TextView volumeAndUnit = ViewBindings.findChildViewById(rootView, id);
      if (volumeAndUnit == null) {
        break missingId;
      }

      id = R.id.wishIcon;
      ImageView wishIcon = ViewBindings.findChildViewById(rootView, id);
      if (wishIcon == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned non-null, so every field of the new binding
      // refers to a view found under rootView.
      return new ProductCellItemBinding((ConstraintLayout) rootView, btnAddToCart, btnAddToWishList,
          btnCartIcon, btnCartValueText, btnCartValueView, centerGuideline, image, labelExpress,
          labelFirst, labelPreorder, labelSecond, numberPicker, oldPrice, price, priceLayout,
          priceLayoutSkeleton, remindButton, title, titleSkeleton, volumeAndUnit, wishIcon);
    }
    // Example: if btnAddToCart is found but btnAddToWishList is not, id still equals
    // R.id.btnAddToWishList here, getResourceName gives the name in package:type/entry form ending
    // in id/btnAddToWishList, and the later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true and puts the absent id
    // in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
