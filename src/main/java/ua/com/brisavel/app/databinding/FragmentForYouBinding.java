/*
 * Binds fragment_for_you, a ConstraintLayout whose children errorStateView and wishSnackView are
 * exposed as their own binding objects rather than raw views. bind looks up five ids in order. For
 * those two, it hands the found view straight to the nested binding's bind, and the fields keep
 * only the nested bindings. A missing child stops the search and throws with that id's resource
 * name.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.ui.main.home.tabs.foryou.rvcustom.OrientationAwareContentRv;

public final class FragmentForYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final OrientationAwareContentRv rv;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final WishListSnackViewBinding wishSnackView;

  private FragmentForYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorStateLayoutBinding errorStateView, @NonNull FrameLayout loadingView,
      @NonNull OrientationAwareContentRv rv, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull WishListSnackViewBinding wishSnackView) {
    this.rootView = rootView;
    this.errorStateView = errorStateView;
    this.loadingView = loadingView;
    this.rv = rv;
    this.swipeRefresh = swipeRefresh;
    this.wishSnackView = wishSnackView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As in the other bindings, the inflater never attaches, so the layout root reaches bind.
   * addView attaches it afterwards and needs a non-null parent.
   */
  @NonNull
  public static FragmentForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_for_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search runs from errorStateView first to wishSnackView last; the earliest missing one is
   * the one reported.
   */
  @NonNull
  public static FragmentForYouBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.errorStateView;
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found and before the later lookups, so
      // anything it throws surfaces ahead of the checks on loadingView and the rest.
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rv;
      OrientationAwareContentRv rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.wishSnackView;
      View wishSnackView = ViewBindings.findChildViewById(rootView, id);
      if (wishSnackView == null) {
        break missingId;
      }
      // Only this wrapper is kept; the raw wishSnackView reference is not stored in a field.
      WishListSnackViewBinding binding_wishSnackView = WishListSnackViewBinding.bind(wishSnackView);

      // Receives the two nested bindings in place of their views, plus the three plain children
      // found above; the root is cast to ConstraintLayout only here.
      return new FragmentForYouBinding((ConstraintLayout) rootView, binding_errorStateView,
          loadingView, rv, swipeRefresh, binding_wishSnackView);
    }
    // Turns the id into its package:type/name so the message names the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
