/*
 * Wraps the inflated fragment_orders_v2 layout in one object holding typed references to its
 * views. Both inflate overloads end in bind, which finds each required child by ID in a fixed
 * order and turns the error-state and empty-orders children into nested bindings. It calls the
 * private constructor only if every lookup found a view.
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
 * View binding for R.layout.fragment_orders_v2. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class FragmentOrdersV2Binding implements ViewBinding {
  /**
   * Exposed through getRoot; its ConstraintLayout type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested ErrorStateLayoutBinding made from the errorStateView child, not the raw View.
   */
  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  @NonNull
  public final FragmentNoItemsBinding fragmentEmptyOrders;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so instances come only from bind once all five references are known to be non-null.
   */
  private FragmentOrdersV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorStateLayoutBinding errorStateView,
      @NonNull FragmentNoItemsBinding fragmentEmptyOrders, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvOrders, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.errorStateView = errorStateView;
    this.fragmentEmptyOrders = fragmentEmptyOrders;
    this.progressBar = progressBar;
    this.rvOrders = rvOrders;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with a null parent the root gets no parent layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout root as the returned view.
    // attachToParent true then adds it to parent by hand, which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_orders_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersV2Binding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      // The first null lookup decides the message: with errorStateView and rvOrders both missing,
      // errorStateView is named.
      id = R.id.errorStateView;
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.fragmentEmptyOrders;
      View fragmentEmptyOrders = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmptyOrders == null) {
        break missingId;
      }
      // Built right after its view is found; the lookups that follow may still break out and
      // discard it.
      FragmentNoItemsBinding binding_fragmentEmptyOrders = FragmentNoItemsBinding.bind(fragmentEmptyOrders);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvOrders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentOrdersV2Binding((ConstraintLayout) rootView, binding_errorStateView,
          binding_fragmentEmptyOrders, progressBar, rvOrders, swipeRefresh);
    }
    // id holds the failing ID; getResourceName gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
