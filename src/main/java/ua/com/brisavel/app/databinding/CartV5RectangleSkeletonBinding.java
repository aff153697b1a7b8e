/*
 * Binds the cart_v5_rectangle_skeleton layout, which exposes no child views. bind checks the root
 * for null and wraps it as a FrameLayout, and inflate feeds it the freshly inflated tree.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ua.com.brisavel.app.R;

public final class CartV5RectangleSkeletonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CartV5RectangleSkeletonBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5RectangleSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5RectangleSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root passed to bind is this layout's FrameLayout, not the parent.
    View root = inflater.inflate(R.layout.cart_v5_rectangle_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5RectangleSkeletonBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new CartV5RectangleSkeletonBinding((FrameLayout) rootView);
  }
}
