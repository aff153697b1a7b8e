/*
 * Inflates or wraps the wish_list_row_v5 layout and exposes twelve child views: layout containers,
 * image and text views, and a NumberPickerViewV5. inflate always ends in bind. bind resolves all
 * twelve IDs in alphabetical order and either builds the binding or throws a NullPointerException
 * naming the first ID not found. Holders of this class may therefore use every field without null
 * checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.NumberPickerViewV5;

/**
 * View binding for R.layout.wish_list_row_v5. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class WishListRowV5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a FrameLayout, while btnCartValueView is a LinearLayout. The XML must use exactly
   * those classes or subclasses, or the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout btnAddToCart;

  @NonNull
  public final ImageView btnCartIcon;

  @NonNull
  public final TextView btnCartValueText;

  @NonNull
  public final LinearLayout btnCartValueView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView notAvailable;

  /**
   * An app widget rather than a framework view. bind only requires that the view under
   * R.id.numberPicker is an instance of NumberPickerViewV5.
   */
  @NonNull
  public final NumberPickerViewV5 numberPicker;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView remindButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  /**
   * Called only from bind after all twelve lookups succeeded; the arguments are stored as given.
   */
  private WishListRowV5Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnAddToCart, @NonNull ImageView btnCartIcon,
      @NonNull TextView btnCartValueText, @NonNull LinearLayout btnCartValueView,
      @NonNull ImageView imageView, @NonNull TextView notAvailable,
      @NonNull NumberPickerViewV5 numberPicker, @NonNull TextView oldPrice, @NonNull TextView price,
      @NonNull ImageView remindButton, @NonNull TextView title, @NonNull TextView unit) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnCartIcon = btnCartIcon;
    this.btnCartValueText = btnCartValueText;
    this.btnCartValueView = btnCartValueView;
    this.imageView = imageView;
    this.notAvailable = notAvailable;
    this.numberPicker = numberPicker;
    this.oldPrice = oldPrice;
    this.price = price;
    this.remindButton = remindButton;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishListRowV5Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishListRowV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. When attachToParent is true, addView is called on
    // parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.wish_list_row_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishListRowV5Binding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    // Example: a layout lacking both numberPicker and unit passes the first six lookups. It then
    // breaks with id equal to R.id.numberPicker, so only numberPicker is reported.
    missingId: {
      id = R.id.btnAddToCart;
      FrameLayout btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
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
      LinearLayout btnCartValueView = ViewBindings.findChildViewById(rootView, id);
      if (btnCartValueView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.notAvailable;
      TextView notAvailable = ViewBindings.findChildViewById(rootView, id);
      if (notAvailable == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      // findChildViewById casts to the requested type, so a different widget class under this ID
      // throws rather than returning null.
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

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new WishListRowV5Binding((ConstraintLayout) rootView, btnAddToCart, btnCartIcon,
          btnCartValueText, btnCartValueView, imageView, notAvailable, numberPicker, oldPrice,
          price, remindButton, title, unit);
    }
    // id still holds the ID of the failed lookup, and its resource name points the message at the
    // exact view in the XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
