/*
 * Inflates or wraps the fragment_receipts layout and hands out typed references to its views, so
 * callers skip repeated lookups. Both inflate overloads end in bind, which checks six IDs in a
 * fixed order and builds the object only when all of them are found. Two of the views,
 * errorStateView and fragmentEmptyList, are further wrapped by ErrorStateLayoutBinding and
 * FragmentNoItemsBinding. Each reference is fixed once the constructor runs, and getRoot returns
 * the same root view that bind received.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.fragment_receipts. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class FragmentReceiptsBinding implements ViewBinding {
  /**
   * Root passed to bind and cast to ConstraintLayout there; it is private and reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding object built from the view found under errorStateView, not the raw view
   * itself.
   */
  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  @NonNull
  public final FragmentNoItemsBinding fragmentEmptyList;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentReceiptsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorStateLayoutBinding errorStateView,
      @NonNull FragmentNoItemsBinding fragmentEmptyList, @NonNull View loadingBackground,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rv,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.errorStateView = errorStateView;
    this.fragmentEmptyList = fragmentEmptyList;
    this.loadingBackground = loadingBackground;
    this.progressBar = progressBar;
    this.rv = rv;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so parent only supplies layout parameters;
    // attaching is done by hand below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_receipts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptsBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    // id always holds the ID looked up last, so after a break it names the missing view; if both
    // rv and swipeRefresh are absent, rv is reported because it is checked first.
    missingId: {
      id = R.id.errorStateView;
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method unchanged, before the remaining IDs
      // are checked.
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.fragmentEmptyList;
      View fragmentEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmptyList == null) {
        break missingId;
      }
      FragmentNoItemsBinding binding_fragmentEmptyList = FragmentNoItemsBinding.bind(fragmentEmptyList);

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout, even
      // when every child was found.
      return new FragmentReceiptsBinding((ConstraintLayout) rootView, binding_errorStateView,
          binding_fragmentEmptyList, loadingBackground, progressBar, rv, swipeRefresh);
    }
    // getResourceName gives the full resource name of id, which is appended to the fixed message
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
