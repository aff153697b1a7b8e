/*
 * Gives typed, non-null access to the views with ids in the account_notifications_fragment layout,
 * whose root is a CoordinatorLayout. Both inflate overloads lead into bind. bind looks up each
 * required view beneath the root in a fixed order, wraps the errorStateView include in its own
 * ErrorStateLayoutBinding, and passes every reference to the private constructor. If a lookup
 * returns null, bind throws a NullPointerException naming that id instead of building a partial
 * object, so any binding that exists has every field set. Instances hold no other state: the
 * fields are final and are assigned once.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ua.com.brisavel.app.R;

/**
 * The constructor is private, so instances come only from bind. Each instance refers to one
 * inflated root, and holding it keeps that whole view tree reachable.
 */
public final class AccountNotificationsFragmentBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree as returned by getRoot; it is the same object as
   * rootCoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView dotsMenu;

  /**
   * This is not a plain view but the nested binding of an included layout, so that layout's own
   * child views are reached through its fields.
   */
  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  @NonNull
  public final View loadingBackground;

  /**
   * A ConstraintLayout Group is itself a View with an id, so bind looks it up and requires it like
   * the other views.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final FrameLayout navFirstBadge;

  @NonNull
  public final TextView navFirstBadgeText;

  @NonNull
  public final TextSwitcher navFirstContainer;

  @NonNull
  public final TextView navFirstText;

  @NonNull
  public final TextView navFirstText2;

  @NonNull
  public final FrameLayout navSecondBadge;

  @NonNull
  public final TextView navSecondBadgeText;

  @NonNull
  public final TextSwitcher navSecondContainer;

  @NonNull
  public final TextView navSecondText;

  @NonNull
  public final TextView navSecondText2;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This view is not looked up: bind casts the root itself, so this field and rootView are one
   * object.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The field is typed only as View, unlike the FrameLayout navFirstBadge, so only View methods
   * are available on it without a cast.
   */
  @NonNull
  public final View toolbarFirstBadge;

  @NonNull
  public final TextSwitcher toolbarFirstContainer;

  @NonNull
  public final TextView toolbarFirstText;

  @NonNull
  public final TextView toolbarFirstText2;

  @NonNull
  public final View toolbarSecondBadge;

  @NonNull
  public final TextSwitcher toolbarSecondContainer;

  @NonNull
  public final TextView toolbarSecondText;

  @NonNull
  public final TextView toolbarSecondText2;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null. Many
   * neighbouring parameters share a type, so swapping two of them would still compile but bind the
   * wrong views; the order must match the call in bind.
   */
  private AccountNotificationsFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnBack,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ImageView dotsMenu,
      @NonNull ErrorStateLayoutBinding errorStateView, @NonNull View loadingBackground,
      @NonNull Group loadingGroup, @NonNull FrameLayout navFirstBadge,
      @NonNull TextView navFirstBadgeText, @NonNull TextSwitcher navFirstContainer,
      @NonNull TextView navFirstText, @NonNull TextView navFirstText2,
      @NonNull FrameLayout navSecondBadge, @NonNull TextView navSecondBadgeText,
      @NonNull TextSwitcher navSecondContainer, @NonNull TextView navSecondText,
      @NonNull TextView navSecondText2, @NonNull ProgressBar progressBar,
      @NonNull CoordinatorLayout rootCoordinatorLayout, @NonNull RecyclerView rv,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull View toolbarFirstBadge, @NonNull TextSwitcher toolbarFirstContainer,
      @NonNull TextView toolbarFirstText, @NonNull TextView toolbarFirstText2,
      @NonNull View toolbarSecondBadge, @NonNull TextSwitcher toolbarSecondContainer,
      @NonNull TextView toolbarSecondText, @NonNull TextView toolbarSecondText2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBack = btnBack;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.dotsMenu = dotsMenu;
    this.errorStateView = errorStateView;
    this.loadingBackground = loadingBackground;
    this.loadingGroup = loadingGroup;
    this.navFirstBadge = navFirstBadge;
    this.navFirstBadgeText = navFirstBadgeText;
    this.navFirstContainer = navFirstContainer;
    this.navFirstText = navFirstText;
    this.navFirstText2 = navFirstText2;
    this.navSecondBadge = navSecondBadge;
    this.navSecondBadgeText = navSecondBadgeText;
    this.navSecondContainer = navSecondContainer;
    this.navSecondText = navSecondText;
    this.navSecondText2 = navSecondText2;
    this.progressBar = progressBar;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
    this.rv = rv;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.toolbarFirstBadge = toolbarFirstBadge;
    this.toolbarFirstContainer = toolbarFirstContainer;
    this.toolbarFirstText = toolbarFirstText;
    this.toolbarFirstText2 = toolbarFirstText2;
    this.toolbarSecondBadge = toolbarSecondBadge;
    this.toolbarSecondContainer = toolbarSecondContainer;
    this.toolbarSecondText = toolbarSecondText;
    this.toolbarSecondText2 = toolbarSecondText2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the layout's root, for example to return from a fragment's onCreateView or to pass
    // to setContentView.
    return rootView;
  }

  @NonNull
  public static AccountNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes be resolved against it, but the layout is
    // still inflated detached. If inflate attached it, inflate would return the parent rather than
    // the layout root; attaching by hand below keeps the layout root as the view that bind
    // receives.
    View root = inflater.inflate(R.layout.account_notifications_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountNotificationsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break from this labelled block skips the constructor call and falls through to the throw
    // below, with id still holding the id that failed.
    missingId: {
      id = R.id.appBarLayout;
      // The found view is cast to the declared type at this assignment. A view with this id but of
      // another class therefore raises ClassCastException rather than being treated as missing.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.dotsMenu;
      ImageView dotsMenu = ViewBindings.findChildViewById(rootView, id);
      if (dotsMenu == null) {
        break missingId;
      }

      id = R.id.errorStateView;
      // The include's root is looked up as a plain View because it is handed whole to
      // ErrorStateLayoutBinding.bind.
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // Anything ErrorStateLayoutBinding.bind throws propagates from here, before the ids after
      // this point are checked.
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.loadingGroup;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.navFirstBadge;
      FrameLayout navFirstBadge = ViewBindings.findChildViewById(rootView, id);
      if (navFirstBadge == null) {
        break missingId;
      }

      id = R.id.navFirstBadgeText;
      TextView navFirstBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (navFirstBadgeText == null) {
        break missingId;
      }

      id = R.id.navFirstContainer;
      TextSwitcher navFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (navFirstContainer == null) {
        break missingId;
      }

      id = R.id.navFirstText;
      TextView navFirstText = ViewBindings.findChildViewById(rootView, id);
      if (navFirstText == null) {
        break missingId;
      }

      id = R.id.navFirstText2;
      TextView navFirstText2 = ViewBindings.findChildViewById(rootView, id);
      if (navFirstText2 == null) {
        break missingId;
      }

      id = R.id.navSecondBadge;
      FrameLayout navSecondBadge = ViewBindings.findChildViewById(rootView, id);
      if (navSecondBadge == null) {
        break missingId;
      }

      id = R.id.navSecondBadgeText;
      TextView navSecondBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (navSecondBadgeText == null) {
        break missingId;
      }

      id = R.id.navSecondContainer;
      TextSwitcher navSecondContainer = ViewBindings.findChildViewById(rootView, id);
      if (navSecondContainer == null) {
        break missingId;
      }

      id = R.id.navSecondText;
      TextView navSecondText = ViewBindings.findChildViewById(rootView, id);
      if (navSecondText == null) {
        break missingId;
      }

      id = R.id.navSecondText2;
      TextView navSecondText2 = ViewBindings.findChildViewById(rootView, id);
      if (navSecondText2 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a CoordinatorLayout throws
      // ClassCastException here, after the earlier lookups have already passed.
      CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) rootView;

      // Lookups resume after the root cast, so a missing rv is reported only when the root is a
      // CoordinatorLayout.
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarFirstBadge;
      View toolbarFirstBadge = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFirstBadge == null) {
        break missingId;
      }

      id = R.id.toolbarFirstContainer;
      TextSwitcher toolbarFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFirstContainer == null) {
        break missingId;
      }

      id = R.id.toolbarFirstText;
      TextView toolbarFirstText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFirstText == null) {
        break missingId;
      }

      id = R.id.toolbarFirstText2;
      TextView toolbarFirstText2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFirstText2 == null) {
        break missingId;
      }

      id = R.id.toolbarSecondBadge;
      View toolbarSecondBadge = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSecondBadge == null) {
        break missingId;
      }

      id = R.id.toolbarSecondContainer;
      TextSwitcher toolbarSecondContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSecondContainer == null) {
        break missingId;
      }

      id = R.id.toolbarSecondText;
      TextView toolbarSecondText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSecondText == null) {
        break missingId;
      }

      id = R.id.toolbarSecondText2;
      TextView toolbarSecondText2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSecondText2 == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded; the root is cast again for the private
      // rootView field.
      return new AccountNotificationsFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
          btnBack, collapsingToolbarLayout, dotsMenu, binding_errorStateView, loadingBackground,
          loadingGroup, navFirstBadge, navFirstBadgeText, navFirstContainer, navFirstText,
          navFirstText2, navSecondBadge, navSecondBadgeText, navSecondContainer, navSecondText,
          navSecondText2, progressBar, rootCoordinatorLayout, rv, swipeRefresh, toolbar,
          toolbarFirstBadge, toolbarFirstContainer, toolbarFirstText, toolbarFirstText2,
          toolbarSecondBadge, toolbarSecondContainer, toolbarSecondText, toolbarSecondText2);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing rv yields a
    // message ending in ":id/rv".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither inflate nor bind declares it, and the failure
    // surfaces at whatever call site first builds the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
