/*
 * Binds the cart_v5_product_skeleton layout, whose root is a ShimmerFrameLayout from the Facebook
 * Shimmer library. The five children are looked up as plain Views, so only their ids matter, not
 * their classes. inflate builds the tree and calls bind, which resolves the children in order and
 * throws, naming the first id that is absent.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ua.com.brisavel.app.R;

public final class CartV5ProductSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View descriptionA;

  @NonNull
  public final View descriptionB;

  @NonNull
  public final View img;

  @NonNull
  public final View titleA;

  @NonNull
  public final View titleB;

  private CartV5ProductSkeletonBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View descriptionA, @NonNull View descriptionB, @NonNull View img,
      @NonNull View titleA, @NonNull View titleB) {
    this.rootView = rootView;
    this.descriptionA = descriptionA;
    this.descriptionB = descriptionB;
    this.img = img;
    this.titleA = titleA;
    this.titleB = titleB;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5ProductSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5ProductSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives this layout's own root, then attaches only if asked.
    View root = inflater.inflate(R.layout.cart_v5_product_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5ProductSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Ids are checked in the order descriptionA, descriptionB, img, titleA, titleB; if img and
    // titleB are both missing, the error names img.
    missingId: {
      id = R.id.descriptionA;
      View descriptionA = ViewBindings.findChildViewById(rootView, id);
      if (descriptionA == null) {
        break missingId;
      }

      id = R.id.descriptionB;
      View descriptionB = ViewBindings.findChildViewById(rootView, id);
      if (descriptionB == null) {
        break missingId;
      }

      id = R.id.img;
      View img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.titleA;
      View titleA = ViewBindings.findChildViewById(rootView, id);
      if (titleA == null) {
        break missingId;
      }

      id = R.id.titleB;
      View titleB = ViewBindings.findChildViewById(rootView, id);
      if (titleB == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is any other class, even if all five
      // children were found.
      return new CartV5ProductSkeletonBinding((ShimmerFrameLayout) rootView, descriptionA,
          descriptionB, img, titleA, titleB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
