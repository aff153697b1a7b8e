/*
 * Holds typed references to the views of the fragment_catalog_products layout so callers can reach
 * them without looking them up by id. Either inflate overload builds the view tree and hands it to
 * bind. bind finds fourteen children by id, wraps the three included sub-layouts in their own
 * binding classes and passes everything to the private constructor. A binding object exists only
 * when every lookup has succeeded, because bind throws before construction otherwise.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class FragmentCatalogProductsBinding implements ViewBinding {
  /**
   * The layout's root is private and is reached only through getRoot, which is what the
   * ViewBinding contract returns as the whole tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Holds the binding of an included layout rather than a raw view, so that layout's inner
   * children are reached through this object's own fields.
   */
  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  @NonNull
  public final ComponentFilterViewBinding filterSortLayout;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View modalView;

  @NonNull
  public final TextView productsCount;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final RecyclerView rvShortFilters;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final WishListSnackViewBinding wishSnackView;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found.
   */
  private FragmentCatalogProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ErrorStateLayoutBinding errorStateView,
      @NonNull ComponentFilterViewBinding filterSortLayout, @NonNull View modalView,
      @NonNull TextView productsCount, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvProducts, @NonNull RecyclerView rvShortFilters,
      @NonNull ImageView searchBtn, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView title, @NonNull LinearLayout titleLayout,
      @NonNull ConstraintLayout toolbar, @NonNull WishListSnackViewBinding wishSnackView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.errorStateView = errorStateView;
    this.filterSortLayout = filterSortLayout;
    this.modalView = modalView;
    this.productsCount = productsCount;
    this.progressBar = progressBar;
    this.rvProducts = rvProducts;
    this.rvShortFilters = rvShortFilters;
    this.searchBtn = searchBtn;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
    this.wishSnackView = wishSnackView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached;
    // the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params for the root, but attaching is left
    // false here and done explicitly below. Calling with attachToParent true and a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_catalog_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a lookup fails the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogProductsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this labeled block with id still holding that view's id.
    // The block ends in a return, so the code after it runs only through a break.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.errorStateView;
      // Found first as a plain View; the nested bind below then resolves that layout's own
      // children and can throw its own missing-view error.
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.filterSortLayout;
      View filterSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterSortLayout == null) {
        break missingId;
      }
      ComponentFilterViewBinding binding_filterSortLayout = ComponentFilterViewBinding.bind(filterSortLayout);

      id = R.id.modalView;
      View modalView = ViewBindings.findChildViewById(rootView, id);
      if (modalView == null) {
        break missingId;
      }

      id = R.id.productsCount;
      TextView productsCount = ViewBindings.findChildViewById(rootView, id);
      if (productsCount == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.rvShortFilters;
      RecyclerView rvShortFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvShortFilters == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wishSnackView;
      View wishSnackView = ViewBindings.findChildViewById(rootView, id);
      if (wishSnackView == null) {
        break missingId;
      }
      WishListSnackViewBinding binding_wishSnackView = WishListSnackViewBinding.bind(wishSnackView);

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than the missing-view message.
      return new FragmentCatalogProductsBinding((ConstraintLayout) rootView, backButton,
          binding_errorStateView, binding_filterSortLayout, modalView, productsCount, progressBar,
          rvProducts, rvShortFilters, searchBtn, swipeRefresh, title, titleLayout, toolbar,
          binding_wishSnackView);
    }
    // id names the first absent view in the order checked above. For example, if both searchBtn
    // and title were missing, only searchBtn would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
