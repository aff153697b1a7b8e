/*
 * Holds typed references to the views of the account_stats_fragment layout so a screen can reach
 * them without repeated findViewById calls. Callers either inflate the layout through one of the
 * two inflate methods, which both end in bind, or pass an already inflated root to bind directly.
 * bind looks up each id in a fixed order and stops at the first one that is absent, throwing with
 * that id's resource name. When every id is found it builds one instance whose fields never
 * change. The included error-state layout is wrapped in its own ErrorStateLayoutBinding, so its
 * children are reached through errorStateView.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * Every field is final and the constructor is private, so instances come only from bind and always
 * hold a full set of non-null views found in one pass.
 */
public final class AccountStatsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind makes the root layout's top element a ConstraintLayout,
   * and any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View biggestPurchaseSurface;

  @NonNull
  public final TextView biggestPurchaseTitle;

  @NonNull
  public final TextView biggestPurchaseValue;

  /**
   * Guidelines are ConstraintLayout positioning helpers that other views constrain against; they
   * are not drawn, but bind still requires them to be present.
   */
  @NonNull
  public final Guideline centerShiftGuide;

  @NonNull
  public final FragmentContainerView content;

  @NonNull
  public final TextView emptyDescription;

  @NonNull
  public final View emptyStateBackground;

  @NonNull
  public final TextView emptyTitle;

  /**
   * Holds a nested binding object built in bind from the included view, not the included view
   * itself, so callers go one level deeper to reach the error-state children.
   */
  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  @NonNull
  public final View firstPurchaseSurface;

  @NonNull
  public final TextView firstPurchaseTitle;

  @NonNull
  public final TextView firstPurchaseValue;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  /**
   * A Barrier places itself at the outer edge of the views it references, so views constrained to
   * it move when any referenced header view grows or is hidden.
   */
  @NonNull
  public final Barrier headerBarrier;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so changing this
   * one view shows or hides the whole header set at once.
   */
  @NonNull
  public final Group headerGroup;

  @NonNull
  public final ImageView illEmpty;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final ImageView monthChevron;

  @NonNull
  public final View monthSurface;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView stateSwitchButton;

  @NonNull
  public final TextView tabAllTime;

  @NonNull
  public final TextView tabMonth;

  @NonNull
  public final View toolbar;

  /**
   * Only bind calls this, and the argument order must match the parameter list exactly, because
   * many neighbouring parameters share a type and a swap would still compile.
   */
  private AccountStatsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountText, @NonNull ImageView backButton,
      @NonNull View biggestPurchaseSurface, @NonNull TextView biggestPurchaseTitle,
      @NonNull TextView biggestPurchaseValue, @NonNull Guideline centerShiftGuide,
      @NonNull FragmentContainerView content, @NonNull TextView emptyDescription,
      @NonNull View emptyStateBackground, @NonNull TextView emptyTitle,
      @NonNull ErrorStateLayoutBinding errorStateView, @NonNull View firstPurchaseSurface,
      @NonNull TextView firstPurchaseTitle, @NonNull TextView firstPurchaseValue,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart, @NonNull Barrier headerBarrier,
      @NonNull Group headerGroup, @NonNull ImageView illEmpty, @NonNull View loadingBackground,
      @NonNull ImageView monthChevron, @NonNull View monthSurface, @NonNull TextView monthText,
      @NonNull ProgressBar progressBar, @NonNull ImageView stateSwitchButton,
      @NonNull TextView tabAllTime, @NonNull TextView tabMonth, @NonNull View toolbar) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.backButton = backButton;
    this.biggestPurchaseSurface = biggestPurchaseSurface;
    this.biggestPurchaseTitle = biggestPurchaseTitle;
    this.biggestPurchaseValue = biggestPurchaseValue;
    this.centerShiftGuide = centerShiftGuide;
    this.content = content;
    this.emptyDescription = emptyDescription;
    this.emptyStateBackground = emptyStateBackground;
    this.emptyTitle = emptyTitle;
    this.errorStateView = errorStateView;
    this.firstPurchaseSurface = firstPurchaseSurface;
    this.firstPurchaseTitle = firstPurchaseTitle;
    this.firstPurchaseValue = firstPurchaseValue;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.headerBarrier = headerBarrier;
    this.headerGroup = headerGroup;
    this.illEmpty = illEmpty;
    this.loadingBackground = loadingBackground;
    this.monthChevron = monthChevron;
    this.monthSurface = monthSurface;
    this.monthText = monthText;
    this.progressBar = progressBar;
    this.stateSwitchButton = stateSwitchButton;
    this.tabAllTime = tabAllTime;
    this.tabMonth = tabMonth;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountStatsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters from the root element are not matched to any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountStatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for that container;
    // attachment is always false here and handled just below, so bind receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.account_stats_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation of every required view happens in bind, so a layout missing an id fails here,
    // after inflation and after any attach above.
    return bind(root);
  }

  @NonNull
  public static AccountStatsFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup just failed and the throw below can name it.
    int id;
    // Each failed lookup breaks out of this block and skips the return; only a full pass reaches
    // the constructor.
    missingId: {
      // Lookups run in the same order as the fields, so when several views are missing the error
      // names the first in this order, not every absent one.
      id = R.id.amountText;
      // findChildViewById is generic, so the cast to TextView is applied at this assignment and a
      // view of another class under this id fails with a ClassCastException rather than a null.
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.biggestPurchaseSurface;
      View biggestPurchaseSurface = ViewBindings.findChildViewById(rootView, id);
      if (biggestPurchaseSurface == null) {
        break missingId;
      }

      id = R.id.biggestPurchaseTitle;
      TextView biggestPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (biggestPurchaseTitle == null) {
        break missingId;
      }

      id = R.id.biggestPurchaseValue;
      TextView biggestPurchaseValue = ViewBindings.findChildViewById(rootView, id);
      if (biggestPurchaseValue == null) {
        break missingId;
      }

      id = R.id.centerShiftGuide;
      Guideline centerShiftGuide = ViewBindings.findChildViewById(rootView, id);
      if (centerShiftGuide == null) {
        break missingId;
      }

      id = R.id.content;
      FragmentContainerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyDescription;
      TextView emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      id = R.id.emptyStateBackground;
      View emptyStateBackground = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateBackground == null) {
        break missingId;
      }

      id = R.id.emptyTitle;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.errorStateView;
      // The included layout is looked up as a plain View because it is wrapped into its own
      // binding on the next step instead of being stored directly.
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // The nested bind runs at this point, before the remaining ids are checked, so any failure
      // it raises for its own children surfaces ahead of lookups that come later here.
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.firstPurchaseSurface;
      View firstPurchaseSurface = ViewBindings.findChildViewById(rootView, id);
      if (firstPurchaseSurface == null) {
        break missingId;
      }

      id = R.id.firstPurchaseTitle;
      TextView firstPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstPurchaseTitle == null) {
        break missingId;
      }

      id = R.id.firstPurchaseValue;
      TextView firstPurchaseValue = ViewBindings.findChildViewById(rootView, id);
      if (firstPurchaseValue == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.headerBarrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.headerGroup;
      Group headerGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerGroup == null) {
        break missingId;
      }

      id = R.id.illEmpty;
      ImageView illEmpty = ViewBindings.findChildViewById(rootView, id);
      if (illEmpty == null) {
        break missingId;
      }

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.monthChevron;
      ImageView monthChevron = ViewBindings.findChildViewById(rootView, id);
      if (monthChevron == null) {
        break missingId;
      }

      id = R.id.monthSurface;
      View monthSurface = ViewBindings.findChildViewById(rootView, id);
      if (monthSurface == null) {
        break missingId;
      }

      id = R.id.monthText;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stateSwitchButton;
      ImageView stateSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (stateSwitchButton == null) {
        break missingId;
      }

      id = R.id.tabAllTime;
      TextView tabAllTime = ViewBindings.findChildViewById(rootView, id);
      if (tabAllTime == null) {
        break missingId;
      }

      id = R.id.tabMonth;
      TextView tabMonth = ViewBindings.findChildViewById(rootView, id);
      if (tabMonth == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded, so every constructor argument is
      // non-null.
      return new AccountStatsFragmentBinding((ConstraintLayout) rootView, amountText, backButton,
          biggestPurchaseSurface, biggestPurchaseTitle, biggestPurchaseValue, centerShiftGuide,
          content, emptyDescription, emptyStateBackground, emptyTitle, binding_errorStateView,
          firstPurchaseSurface, firstPurchaseTitle, firstPurchaseValue, guideEnd, guideStart,
          headerBarrier, headerGroup, illEmpty, loadingBackground, monthChevron, monthSurface,
          monthText, progressBar, stateSwitchButton, tabAllTime, tabMonth, toolbar);
    }
    // getResourceName returns the full package:type/entry name; for example, if amountText is
    // found but backButton is not, id still holds R.id.backButton and the message ends in
    // id/backButton.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers catching other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
