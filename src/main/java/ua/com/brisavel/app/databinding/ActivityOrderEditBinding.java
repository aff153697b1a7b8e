/*
 * Gives typed access to the activity_order_edit layout: a ConstraintLayout root with a FrameLayout
 * container, an OrderNavigationBar and an included layout exposed as a TabBarHintFragmentBinding.
 * inflate produces the root and passes it to bind. bind checks the three IDs in order, binds the
 * included layout as soon as its view is found, and throws naming the first ID that has no view.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.widget.OrderNavigationBar;

/**
 * View binding for R.layout.activity_order_edit. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class ActivityOrderEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TabBarHintFragmentBinding hint;

  /**
   * Typed as OrderNavigationBar, so the view under R.id.navigationBar in this layout must be that
   * class or a subclass.
   */
  @NonNull
  public final OrderNavigationBar navigationBar;

  private ActivityOrderEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TabBarHintFragmentBinding hint,
      @NonNull OrderNavigationBar navigationBar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.hint = hint;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps the returned view as the
    // layout's own root, even when attaching. Inflating with true would return parent instead.
    View root = inflater.inflate(R.layout.activity_order_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderEditBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.hint;
      View hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }
      // This nested bind runs before navigationBar is looked up, so a failure inside it propagates
      // out first.
      TabBarHintFragmentBinding binding_hint = TabBarHintFragmentBinding.bind(hint);

      id = R.id.navigationBar;
      OrderNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      return new ActivityOrderEditBinding((ConstraintLayout) rootView, fragmentContainer,
          binding_hint, navigationBar);
    }
    // id was last assigned just before the failed lookup, so it names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
