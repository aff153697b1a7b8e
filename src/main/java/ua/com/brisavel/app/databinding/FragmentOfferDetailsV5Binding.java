/*
 * Gives typed access to the fragment_offer_details_v5 layout: a ConstraintLayout root with a back
 * ImageView, a RecyclerView, a SwipeRefreshLayout and a title TextView. It also has three included
 * layouts, exposed as ErrorStateLayoutBinding, ComponentFilterViewBinding and
 * WishListSnackViewBinding. inflate creates the tree and passes its root to bind. bind resolves
 * seven IDs in order, binds each included layout right after finding its view, and throws naming
 * the first ID with no view.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.fragment_offer_details_v5. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class FragmentOfferDetailsV5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  /**
   * The binding built from the included view under R.id.filterSortLayout; the field is not the
   * view itself.
   */
  @NonNull
  public final ComponentFilterViewBinding filterSortLayout;

  @NonNull
  public final RecyclerView productsView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  @NonNull
  public final WishListSnackViewBinding wishSnackView;

  /**
   * Three arguments are bindings, not views. bind creates them before calling this, so none of
   * them is null.
   */
  private FragmentOfferDetailsV5Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ErrorStateLayoutBinding errorStateView,
      @NonNull ComponentFilterViewBinding filterSortLayout, @NonNull RecyclerView productsView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView title,
      @NonNull WishListSnackViewBinding wishSnackView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.errorStateView = errorStateView;
    this.filterSortLayout = filterSortLayout;
    this.productsView = productsView;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
    this.wishSnackView = wishSnackView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfferDetailsV5Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfferDetailsV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the returned view is its own root. addView then
    // attaches it on request and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_offer_details_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfferDetailsV5Binding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.errorStateView;
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // Nested binds run in lookup order: errorStateView, then filterSortLayout, then
      // wishSnackView. An exception from one ends this method before any later ID is checked.
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.filterSortLayout;
      View filterSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterSortLayout == null) {
        break missingId;
      }
      ComponentFilterViewBinding binding_filterSortLayout = ComponentFilterViewBinding.bind(filterSortLayout);

      id = R.id.productsView;
      RecyclerView productsView = ViewBindings.findChildViewById(rootView, id);
      if (productsView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // The generic result is cast on assignment, so a view here that is not a SwipeRefreshLayout
      // throws ClassCastException instead of reaching the missing-ID path.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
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
      WishListSnackViewBinding binding_wishSnackView = WishListSnackViewBinding.bind(wishSnackView);

      return new FragmentOfferDetailsV5Binding((ConstraintLayout) rootView, backButton,
          binding_errorStateView, binding_filterSortLayout, productsView, swipeRefresh, title,
          binding_wishSnackView);
    }
    // Example: with all views through swipeRefresh present but title missing, id equals
    // R.id.title. The message then reads "Missing required view with ID: " followed by that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
