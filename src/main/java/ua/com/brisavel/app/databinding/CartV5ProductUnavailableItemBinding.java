/*
 * Binds the cart_v5_product_unavailable_item layout to typed fields for eight of its views under a
 * ConstraintLayout root. Many of its ids match ones in the product item binding, but each binding
 * resolves its own layout. This one holds no price, comment or picker views. inflate builds the
 * view tree and passes its root to bind. bind resolves ids in a fixed order and throws a
 * NullPointerException naming the first one not found.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class CartV5ProductUnavailableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so any view class in the layout satisfies this lookup.
   */
  @NonNull
  public final View btnAddToWishList;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View itemDivider;

  /**
   * Both loadingBackground and progressBar are required, so bind never returns with either of them
   * null.
   */
  @NonNull
  public final View loadingBackground;

  @NonNull
  public final TextView notAvailable;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView wishIcon;

  private CartV5ProductUnavailableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnAddToWishList, @NonNull ImageView imageView, @NonNull View itemDivider,
      @NonNull View loadingBackground, @NonNull TextView notAvailable,
      @NonNull ProgressBar progressBar, @NonNull TextView title, @NonNull ImageView wishIcon) {
    this.rootView = rootView;
    this.btnAddToWishList = btnAddToWishList;
    this.imageView = imageView;
    this.itemDivider = itemDivider;
    this.loadingBackground = loadingBackground;
    this.notAvailable = notAvailable;
    this.progressBar = progressBar;
    this.title = title;
    this.wishIcon = wishIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5ProductUnavailableItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5ProductUnavailableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the item's own root, which bind casts to
    // ConstraintLayout; attaching happens only afterwards.
    View root = inflater.inflate(R.layout.cart_v5_product_unavailable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5ProductUnavailableItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups follow field order, and a missing id breaks out with id still set. So if title and
    // wishIcon are both absent, only title is reported.
    missingId: {
      id = R.id.btnAddToWishList;
      View btnAddToWishList = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToWishList == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.itemDivider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.notAvailable;
      TextView notAvailable = ViewBindings.findChildViewById(rootView, id);
      if (notAvailable == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wishIcon;
      ImageView wishIcon = ViewBindings.findChildViewById(rootView, id);
      if (wishIcon == null) {
        break missingId;
      }

      // Passes the eight children in constructor order. The ImageView and TextView pairs share
      // types, so a swap would compile but assign views to the wrong fields.
      return new CartV5ProductUnavailableItemBinding((ConstraintLayout) rootView, btnAddToWishList,
          imageView, itemDivider, loadingBackground, notAvailable, progressBar, title, wishIcon);
    }
    // getResourceName turns the kept id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
