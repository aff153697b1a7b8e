/*
 * Holds the views of the account screen layout under a CoordinatorLayout root: the app bar, a
 * header with name and level, the expand controls, the notification button and badge, the
 * statistics button, a RecyclerView and an included level-progress layout. bind() finds each view
 * by ID, in alphabetical order of the IDs, wraps the included layout in its own binding, and
 * throws on the first view that is missing. Both inflate overloads go through bind(), so no field
 * is ever null.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.account_fragment_v5. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class AccountFragmentV5Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView expandButton;

  /**
   * Typed as View, so the layout may use any view class for this ID.
   */
  @NonNull
  public final View expandTouchArea;

  @NonNull
  public final ConstraintLayout headerContentLayout;

  /**
   * The included layout is kept as its own binding, so its inner views are reached through it
   * rather than as fields here.
   */
  @NonNull
  public final AccountLevelProgressLayoutBinding levelProgressLayout;

  @NonNull
  public final TextView levelTitle;

  /**
   * The container for the badge; its text is the separate notificationsBadgeText view.
   */
  @NonNull
  public final FrameLayout notificationsBadge;

  @NonNull
  public final TextView notificationsBadgeText;

  @NonNull
  public final ImageView notificationsButton;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageView statisticsButton;

  @NonNull
  public final TextView userName;

  private AccountFragmentV5Binding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView expandButton,
      @NonNull View expandTouchArea, @NonNull ConstraintLayout headerContentLayout,
      @NonNull AccountLevelProgressLayoutBinding levelProgressLayout, @NonNull TextView levelTitle,
      @NonNull FrameLayout notificationsBadge, @NonNull TextView notificationsBadgeText,
      @NonNull ImageView notificationsButton, @NonNull RecyclerView rv,
      @NonNull ImageView statisticsButton, @NonNull TextView userName) {
    // Fields are assigned only here; the constructor is private, so only bind() creates instances.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.expandButton = expandButton;
    this.expandTouchArea = expandTouchArea;
    this.headerContentLayout = headerContentLayout;
    this.levelProgressLayout = levelProgressLayout;
    this.levelTitle = levelTitle;
    this.notificationsBadge = notificationsBadge;
    this.notificationsBadgeText = notificationsBadgeText;
    this.notificationsButton = notificationsButton;
    this.rv = rv;
    this.statisticsButton = statisticsButton;
    this.userName = userName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountFragmentV5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountFragmentV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added, so the root handed to bind is the layout's
    // own root and not the parent.
    View root = inflater.inflate(R.layout.account_fragment_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountFragmentV5Binding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      // Checks run in alphabetical order of ID, so when several views are missing, the first one
      // in this order is reported.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.expandButton;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.expandTouchArea;
      View expandTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (expandTouchArea == null) {
        break missingId;
      }

      id = R.id.headerContentLayout;
      ConstraintLayout headerContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerContentLayout == null) {
        break missingId;
      }

      id = R.id.levelProgressLayout;
      // The included layout's root is looked up here as a plain View, and a missing include breaks
      // out like any other view.
      View levelProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelProgressLayout == null) {
        break missingId;
      }
      // Wrapping happens right after the lookup, so the included layout's own bind runs before the
      // remaining checks.
      AccountLevelProgressLayoutBinding binding_levelProgressLayout = AccountLevelProgressLayoutBinding.bind(levelProgressLayout);

      id = R.id.levelTitle;
      TextView levelTitle = ViewBindings.findChildViewById(rootView, id);
      if (levelTitle == null) {
        break missingId;
      }

      id = R.id.notificationsBadge;
      FrameLayout notificationsBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBadge == null) {
        break missingId;
      }

      id = R.id.notificationsBadgeText;
      TextView notificationsBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBadgeText == null) {
        break missingId;
      }

      id = R.id.notificationsButton;
      ImageView notificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }

      id = R.id.rv;
      // The view is bound as found; no adapter is attached here.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.statisticsButton;
      ImageView statisticsButton = ViewBindings.findChildViewById(rootView, id);
      if (statisticsButton == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; any other root type throws ClassCastException.
      return new AccountFragmentV5Binding((CoordinatorLayout) rootView, appBarLayout, expandButton,
          expandTouchArea, headerContentLayout, binding_levelProgressLayout, levelTitle,
          notificationsBadge, notificationsBadgeText, notificationsButton, rv, statisticsButton,
          userName);
    }
    // Resolves the failing ID to its resource name, for example one ending in :id/userName, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
