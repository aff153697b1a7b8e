/*
 * Binds the cart_v5_checkout_skeleton_item layout, whose root is a ShimmerFrameLayout from the
 * Facebook Shimmer library rather than a ConstraintLayout. It exposes chevron, icon, title and
 * content-container views like the checkout row, plus a skeletonWrapper view. inflate builds the
 * tree detached, attaches it only when asked, and then calls bind. bind resolves five children by
 * id or throws, naming the first one it cannot find.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ua.com.brisavel.app.R;

public final class CartV5CheckoutSkeletonItemBinding implements ViewBinding {
  /**
   * Typed as ShimmerFrameLayout, so getRoot gives callers the shimmer container's own methods
   * without a cast.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView icon;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View skeletonWrapper;

  @NonNull
  public final TextView title;

  private CartV5CheckoutSkeletonItemBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ImageView chevron, @NonNull LinearLayout contentContainer, @NonNull ImageView icon,
      @NonNull View skeletonWrapper, @NonNull TextView title) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.contentContainer = contentContainer;
    this.icon = icon;
    this.skeletonWrapper = skeletonWrapper;
    this.title = title;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5CheckoutSkeletonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attach false give a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5CheckoutSkeletonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cart_v5_checkout_skeleton_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5CheckoutSkeletonItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Lookups run in the order chevron, contentContainer, icon, skeletonWrapper, title, and the
    // first null breaks out with id set to that view's id.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.skeletonWrapper;
      View skeletonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (skeletonWrapper == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ShimmerFrameLayout.
      return new CartV5CheckoutSkeletonItemBinding((ShimmerFrameLayout) rootView, chevron,
          contentContainer, icon, skeletonWrapper, title);
    }
    // Example: if skeletonWrapper is absent, the first three lookups succeed, id stays
    // R.id.skeletonWrapper, and the message ends in id/skeletonWrapper without title being
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
