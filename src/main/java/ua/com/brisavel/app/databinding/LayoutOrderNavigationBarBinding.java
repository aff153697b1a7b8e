/*
 * Binds the layout_order_navigation_bar layout to eleven final view fields under a LinearLayout
 * root. inflate builds the tree and passes it to bind, which looks every field up by ID in
 * alphabetical order and constructs the holder only after all eleven are found; otherwise it
 * throws naming the first missing ID. Unlike the other bindings in this package the root is a
 * LinearLayout, so getRoot and the cast in bind use that type.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class LayoutOrderNavigationBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout catalog;

  @NonNull
  public final ImageView catalogIcon;

  @NonNull
  public final ConstraintLayout order;

  @NonNull
  public final FrameLayout orderBadge;

  /**
   * Typed as TextSwitcher, so callers set its text through the switcher, which swaps between its
   * child text views, not through a TextView.
   */
  @NonNull
  public final TextSwitcher orderBadgeText;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final TextView tvCartCaption;

  @NonNull
  public final TextView tvCatalogCaption;

  @NonNull
  public final TextView tvOrderCaption;

  @NonNull
  public final ImageView wishIcon;

  @NonNull
  public final ConstraintLayout wishList;

  /**
   * The constructor is private, so instances come only from bind, which has checked that each
   * argument is non-null.
   */
  private LayoutOrderNavigationBarBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout catalog, @NonNull ImageView catalogIcon,
      @NonNull ConstraintLayout order, @NonNull FrameLayout orderBadge,
      @NonNull TextSwitcher orderBadgeText, @NonNull ImageView orderIcon,
      @NonNull TextView tvCartCaption, @NonNull TextView tvCatalogCaption,
      @NonNull TextView tvOrderCaption, @NonNull ImageView wishIcon,
      @NonNull ConstraintLayout wishList) {
    this.rootView = rootView;
    this.catalog = catalog;
    this.catalogIcon = catalogIcon;
    this.order = order;
    this.orderBadge = orderBadge;
    this.orderBadgeText = orderBadgeText;
    this.orderIcon = orderIcon;
    this.tvCartCaption = tvCartCaption;
    this.tvCatalogCaption = tvCatalogCaption;
    this.tvOrderCaption = tvOrderCaption;
    this.wishIcon = wishIcon;
    this.wishList = wishList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from the parent without
    // being added yet; if the inflater attached it, it would return the parent and bind would
    // search the wrong view. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_order_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderNavigationBarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order; with orderBadge missing, catalog, catalogIcon and order
      // succeed, id is left at R.id.orderBadge, and the break skips the remaining seven lookups.
      id = R.id.catalog;
      ConstraintLayout catalog = ViewBindings.findChildViewById(rootView, id);
      if (catalog == null) {
        break missingId;
      }

      id = R.id.catalogIcon;
      ImageView catalogIcon = ViewBindings.findChildViewById(rootView, id);
      if (catalogIcon == null) {
        break missingId;
      }

      id = R.id.order;
      ConstraintLayout order = ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      id = R.id.orderBadge;
      FrameLayout orderBadge = ViewBindings.findChildViewById(rootView, id);
      if (orderBadge == null) {
        break missingId;
      }

      id = R.id.orderBadgeText;
      TextSwitcher orderBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (orderBadgeText == null) {
        break missingId;
      }

      id = R.id.orderIcon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
        break missingId;
      }

      id = R.id.tvCartCaption;
      TextView tvCartCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCartCaption == null) {
        break missingId;
      }

      id = R.id.tvCatalogCaption;
      TextView tvCatalogCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogCaption == null) {
        break missingId;
      }

      id = R.id.tvOrderCaption;
      TextView tvOrderCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCaption == null) {
        break missingId;
      }

      id = R.id.wishIcon;
      ImageView wishIcon = ViewBindings.findChildViewById(rootView, id);
      if (wishIcon == null) {
        break missingId;
      }

      id = R.id.wishList;
      ConstraintLayout wishList = ViewBindings.findChildViewById(rootView, id);
      if (wishList == null) {
        break missingId;
      }

      // Reached only once all eleven lookups return non-null; the cast needs the layout's root
      // element to be a LinearLayout.
      return new LayoutOrderNavigationBarBinding((LinearLayout) rootView, catalog, catalogIcon,
          order, orderBadge, orderBadgeText, orderIcon, tvCartCaption, tvCatalogCaption,
          tvOrderCaption, wishIcon, wishList);
    }
    // getResourceName turns the numeric ID back into a name of the form package:id/orderBadge for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
