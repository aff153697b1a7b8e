/*
 * Wraps the product_details_fragment_preorder_info_item layout, a ConstraintLayout root holding a
 * chevronView ImageView and a title TextView. Inflating or binding yields an instance only when
 * both views are present.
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

public final class ProductDetailsFragmentPreorderInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevronView;

  @NonNull
  public final TextView title;

  private ProductDetailsFragmentPreorderInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevronView, @NonNull TextView title) {
    this.rootView = rootView;
    this.chevronView = chevronView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsFragmentPreorderInfoItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailsFragmentPreorderInfoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; parent must be non-null whenever attachToParent is
    // true, because addView is then called on it.
    View root = inflater.inflate(R.layout.product_details_fragment_preorder_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsFragmentPreorderInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // chevronView is checked first, so if both views are missing the exception names
      // chevronView, since id still holds its value at the break.
      id = R.id.chevronView;
      ImageView chevronView = ViewBindings.findChildViewById(rootView, id);
      if (chevronView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProductDetailsFragmentPreorderInfoItemBinding((ConstraintLayout) rootView,
          chevronView, title);
    }
    // Builds the message from the resource name of whichever id failed, then throws
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
