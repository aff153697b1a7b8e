/*
 * Binds the search results layout, which mixes plain views with two included sub-layouts that get
 * their own binding objects. inflate builds the tree from R.layout.fragment_search_results and
 * passes its root to bind. bind looks up six ids in order and wraps the two included roots with
 * ComponentFilterViewSearchBinding.bind and WishListSnackViewBinding.bind. It throws naming the
 * first absent id.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class FragmentSearchResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding, so views inside the filter sub-layout are reached through this field's
   * own fields.
   */
  @NonNull
  public final ComponentFilterViewSearchBinding filterLayout;

  @NonNull
  public final FrameLayout fragmentEmptyResults;

  @NonNull
  public final View loadingBg;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final WishListSnackViewBinding wishSnackView;

  private FragmentSearchResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComponentFilterViewSearchBinding filterLayout,
      @NonNull FrameLayout fragmentEmptyResults, @NonNull View loadingBg,
      @NonNull FrameLayout loadingView, @NonNull RecyclerView rvResults,
      @NonNull WishListSnackViewBinding wishSnackView) {
    this.rootView = rootView;
    this.filterLayout = filterLayout;
    this.fragmentEmptyResults = fragmentEmptyResults;
    this.loadingBg = loadingBg;
    this.loadingView = loadingView;
    this.rvResults = rvResults;
    this.wishSnackView = wishSnackView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.filterLayout;
      // Found as a plain View because the nested binding handles its concrete type. It is bound at
      // once, before the next lookup runs.
      View filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }
      ComponentFilterViewSearchBinding binding_filterLayout = ComponentFilterViewSearchBinding.bind(filterLayout);

      id = R.id.fragmentEmptyResults;
      FrameLayout fragmentEmptyResults = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmptyResults == null) {
        break missingId;
      }

      id = R.id.loadingBg;
      View loadingBg = ViewBindings.findChildViewById(rootView, id);
      if (loadingBg == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rvResults;
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.wishSnackView;
      View wishSnackView = ViewBindings.findChildViewById(rootView, id);
      if (wishSnackView == null) {
        break missingId;
      }
      // Wrapped the same way as filterLayout. If a nested bind throws, that exception leaves this
      // method directly and the message below is never built.
      WishListSnackViewBinding binding_wishSnackView = WishListSnackViewBinding.bind(wishSnackView);

      return new FragmentSearchResultsBinding((ConstraintLayout) rootView, binding_filterLayout,
          fragmentEmptyResults, loadingBg, loadingView, rvResults, binding_wishSnackView);
    }
    // Example: if rvResults is the first absent id, the lookups before it and the filterLayout
    // nested bind have already run, and the message carries the resource name of R.id.rvResults.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
