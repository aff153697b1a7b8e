/*
 * Gives typed access to the fragment_catalog layout: a ConstraintLayout root with a close
 * ImageView, a RecyclerView, a TextView, a SwipeRefreshLayout and an included layout exposed as an
 * ErrorStateLayoutBinding. inflate builds the tree and passes the root to bind. bind resolves five
 * IDs in order, binds the included layout when it is found, and throws naming the first ID without
 * a view.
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
 * View binding for R.layout.fragment_catalog. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class FragmentCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Holds the binding built from the included view under R.id.errorStateView, not the view itself.
   */
  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView searchBackground;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentCatalogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull ErrorStateLayoutBinding errorStateView, @NonNull RecyclerView rvContent,
      @NonNull TextView searchBackground, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.errorStateView = errorStateView;
    this.rvContent = rvContent;
    this.searchBackground = searchBackground;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. addView then
    // attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.errorStateView;
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // Runs before rvContent, searchBackground and swipeRefresh are checked, so an exception from
      // the nested bind surfaces first.
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.searchBackground;
      TextView searchBackground = ViewBindings.findChildViewById(rootView, id);
      if (searchBackground == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // The result must be a SwipeRefreshLayout; the cast on assignment throws ClassCastException
      // for any other class.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentCatalogBinding((ConstraintLayout) rootView, closeButton,
          binding_errorStateView, rvContent, searchBackground, swipeRefresh);
    }
    // Example: with closeButton and errorStateView found but rvContent missing, id equals
    // R.id.rvContent, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
