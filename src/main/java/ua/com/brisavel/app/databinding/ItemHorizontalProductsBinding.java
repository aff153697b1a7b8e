/*
 * Binds the item_horizontal_products layout, a ConstraintLayout root that wraps one
 * HorizontalProductsView from the app's widget package. inflate creates the tree and bind pulls
 * out that single child, so a binding exists only when a view with id productsView is present
 * beneath the root.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.horizontalproducts.HorizontalProductsView;

public final class ItemHorizontalProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalProductsView productsView;

  private ItemHorizontalProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalProductsView productsView) {
    this.rootView = rootView;
    this.productsView = productsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_horizontal_products, parent, false);
    // attachToParent true needs a non-null parent, because the view is added here with addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalProductsBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id that can reach the throw below is productsView.
    missingId: {
      id = R.id.productsView;
      HorizontalProductsView productsView = ViewBindings.findChildViewById(rootView, id);
      if (productsView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemHorizontalProductsBinding((ConstraintLayout) rootView, productsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
