/*
 * Gives typed access to the main activity layout: a ConstraintLayout root with a FrameLayout
 * container, a NavigationBar, a ConstraintLayout overlay and two included layouts. The included
 * layouts are exposed as their own binding objects rather than as views. inflate builds the view
 * tree and passes its root to bind. bind resolves each ID in a fixed order, binds the two included
 * layouts as it reaches them, and throws naming the first ID it cannot find.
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
import ua.com.brisavel.app.widget.NavigationBar;

/**
 * View binding for R.layout.activity_main. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * A nested binding for the included layout under R.id.hint, built by
   * TabBarHintFragmentBinding.bind from that view; it is not a view itself.
   */
  @NonNull
  public final TabBarHintFragmentBinding hint;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ConstraintLayout progressOverlay;

  @NonNull
  public final TopLevelAlertBinding topLevelAlert;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TabBarHintFragmentBinding hint,
      @NonNull NavigationBar navigationBar, @NonNull ConstraintLayout progressOverlay,
      @NonNull TopLevelAlertBinding topLevelAlert) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.hint = hint;
    this.navigationBar = navigationBar;
    this.progressOverlay = progressOverlay;
    this.topLevelAlert = topLevelAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. The inflate call above never attaches, so this is the only place
      // where the root joins parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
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
      // The nested bind runs before the remaining IDs are checked. Anything it throws therefore
      // leaves this method before navigationBar, progressOverlay and topLevelAlert are looked up.
      TabBarHintFragmentBinding binding_hint = TabBarHintFragmentBinding.bind(hint);

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      ConstraintLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.topLevelAlert;
      View topLevelAlert = ViewBindings.findChildViewById(rootView, id);
      if (topLevelAlert == null) {
        break missingId;
      }
      TopLevelAlertBinding binding_topLevelAlert = TopLevelAlertBinding.bind(topLevelAlert);

      return new ActivityMainBinding((ConstraintLayout) rootView, fragmentContainer, binding_hint,
          navigationBar, progressOverlay, binding_topLevelAlert);
    }
    // Reached only by a break, when id holds the first ID in lookup order that had no matching
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
