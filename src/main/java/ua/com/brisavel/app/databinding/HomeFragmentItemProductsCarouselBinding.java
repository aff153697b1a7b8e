/*
 * Wraps the products-carousel layout, pairing this app's HorizontalProductsView with a
 * LinearLayout action button and its caption text view, all under a ConstraintLayout root. inflate
 * creates the tree and passes it to bind. bind resolves the three children in order and throws
 * naming the first id it cannot find.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.horizontalproducts.HorizontalProductsView;

public final class HomeFragmentItemProductsCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout moreActionButton;

  @NonNull
  public final TextView moreActionButtonCaption;

  /**
   * A custom view class from this app. bind requires a view with this id and assigns it to this
   * type, so a different class under the same id fails with ClassCastException during bind.
   */
  @NonNull
  public final HorizontalProductsView productsView;

  private HomeFragmentItemProductsCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout moreActionButton, @NonNull TextView moreActionButtonCaption,
      @NonNull HorizontalProductsView productsView) {
    this.rootView = rootView;
    this.moreActionButton = moreActionButton;
    this.moreActionButtonCaption = moreActionButtonCaption;
    this.productsView = productsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentItemProductsCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentItemProductsCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters only; attaching happens below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment_item_products_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentItemProductsCarouselBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the throw after the labeled block reports the id that came
    // back null.
    int id;
    missingId: {
      id = R.id.moreActionButton;
      LinearLayout moreActionButton = ViewBindings.findChildViewById(rootView, id);
      if (moreActionButton == null) {
        break missingId;
      }

      id = R.id.moreActionButtonCaption;
      TextView moreActionButtonCaption = ViewBindings.findChildViewById(rootView, id);
      if (moreActionButtonCaption == null) {
        break missingId;
      }

      id = R.id.productsView;
      HorizontalProductsView productsView = ViewBindings.findChildViewById(rootView, id);
      if (productsView == null) {
        break missingId;
      }

      return new HomeFragmentItemProductsCarouselBinding((ConstraintLayout) rootView,
          moreActionButton, moreActionButtonCaption, productsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
