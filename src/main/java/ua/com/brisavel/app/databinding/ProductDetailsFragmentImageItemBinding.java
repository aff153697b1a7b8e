/*
 * Wraps the product_details_fragment_image_item layout, a ConstraintLayout root with a single
 * ImageView, in a binding that both inflate overloads obtain by calling bind.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class ProductDetailsFragmentImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  private ProductDetailsFragmentImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsFragmentImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailsFragmentImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root is what gets returned; when attachToParent
    // is true the root is added to parent, which then must not be null.
    View root = inflater.inflate(R.layout.product_details_fragment_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsFragmentImageItemBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the labeled block has a single exit to the error path, which is taken
    // when no imageView is found under the root.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ProductDetailsFragmentImageItemBinding((ConstraintLayout) rootView, imageView);
    }
    // The message carries the full resource name of the imageView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
