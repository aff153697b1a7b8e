/*
 * Binds the header skeleton, whose root is a ShimmerFrameLayout with one required child,
 * infoSurface. inflate creates the layout and calls bind, which returns the binding or throws a
 * NullPointerException naming infoSurface.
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

public final class CartV5ExpressCartHeaderSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View infoSurface;

  private CartV5ExpressCartHeaderSkeletonBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View infoSurface) {
    this.rootView = rootView;
    this.infoSurface = infoSurface;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5ExpressCartHeaderSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5ExpressCartHeaderSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cart_v5_express_cart_header_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5ExpressCartHeaderSkeletonBinding bind(@NonNull View rootView) {
    // With only one child to find, the id is used directly; no shared id variable or labeled block
    // is needed to report which lookup failed.
    View infoSurface = ViewBindings.findChildViewById(rootView, R.id.infoSurface);
    if (infoSurface == null) {
      String missingId = rootView.getResources().getResourceName(R.id.infoSurface);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ShimmerFrameLayout, matching the type getRoot returns; any other root
    // throws ClassCastException.
    return new CartV5ExpressCartHeaderSkeletonBinding((ShimmerFrameLayout) rootView, infoSurface);
  }
}
