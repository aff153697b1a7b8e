/*
 * Gives typed access to the fragment_catalog_categories layout: a ConstraintLayout root with a
 * back ImageView, three TextViews, a RecyclerView and an included layout exposed as a
 * WishListSnackViewBinding. inflate produces the root and hands it to bind. bind resolves six IDs
 * in order, binding the included layout last, and throws naming the first ID it cannot find.
 * Otherwise the private constructor stores all of them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.fragment_catalog_categories. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class FragmentCatalogCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView productsCount;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final TextView title;

  /**
   * A nested binding created by WishListSnackViewBinding.bind from the view under
   * R.id.wishSnackView.
   */
  @NonNull
  public final WishListSnackViewBinding wishSnackView;

  /**
   * Only bind calls this, after every lookup has succeeded, so each final field is set once and is
   * non-null.
   */
  private FragmentCatalogCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView productsCount,
      @NonNull RecyclerView rvContent, @NonNull TextView searchBtn, @NonNull TextView title,
      @NonNull WishListSnackViewBinding wishSnackView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.productsCount = productsCount;
    this.rvContent = rvContent;
    this.searchBtn = searchBtn;
    this.title = title;
    this.wishSnackView = wishSnackView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, and a given parent only supplies layout params. The addView
    // below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_catalog_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogCategoriesBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.productsCount;
      // Assigning the generic lookup result casts it, so a view of another class under
      // R.id.productsCount throws ClassCastException rather than taking the break.
      TextView productsCount = ViewBindings.findChildViewById(rootView, id);
      if (productsCount == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      TextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wishSnackView;
      View wishSnackView = ViewBindings.findChildViewById(rootView, id);
      if (wishSnackView == null) {
        break missingId;
      }
      // The included layout is the last lookup, so this nested bind is the final step that can
      // throw before construction.
      WishListSnackViewBinding binding_wishSnackView = WishListSnackViewBinding.bind(wishSnackView);

      return new FragmentCatalogCategoriesBinding((ConstraintLayout) rootView, backButton,
          productsCount, rvContent, searchBtn, title, binding_wishSnackView);
    }
    // id holds the failed lookup, for example R.id.searchBtn when backButton, productsCount and
    // rvContent are found but searchBtn is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
