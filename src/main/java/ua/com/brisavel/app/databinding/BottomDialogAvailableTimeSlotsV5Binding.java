/*
 * Holds typed, final references to the views of the bottom_dialog_available_time_slots_v5 layout,
 * whose root is a CoordinatorLayout. The inflate overloads build the tree and pass its root to
 * bind, which resolves twenty-nine child views by id in a fixed order, casts the root itself for
 * rootCoordinatorLayout, and hands everything to the private constructor. A missing child stops
 * bind with an exception naming that id, so a returned binding never holds a null field. The class
 * only stores references: text, listeners, adapters and visibility are all left to the code that
 * uses it.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.ChipGroup;

import ua.com.brisavel.app.R;

public final class BottomDialogAvailableTimeSlotsV5Binding implements ViewBinding {
  /**
   * Private and the very same object as the public rootCoordinatorLayout field; getRoot returns
   * it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * An ImageView, so any close action depends on a listener the caller attaches; the binding sets
   * none.
   */
  @NonNull
  public final ImageView btnClose;

  /**
   * chipGroupDates and chipScrollView are looked up independently; bind does not check that the
   * chip group sits inside the scroll view.
   */
  @NonNull
  public final ChipGroup chipGroupDates;

  @NonNull
  public final HorizontalScrollView chipScrollView;

  /**
   * appBarLayout, collapsingToolbarLayout and toolbar are each found by id across all descendants,
   * so bind accepts them at any depth in the tree.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * The confirm control is a FrameLayout, not a Button, and its label is the separate
   * confirmButtonText, so text and clicks are handled on two fields.
   */
  @NonNull
  public final FrameLayout confirmButton;

  @NonNull
  public final TextView confirmButtonText;

  @NonNull
  public final TextView description;

  /**
   * Typed as plain View, so any view class with this id passes bind.
   */
  @NonNull
  public final View headerSeparator;

  /**
   * layoutLoading, noSlotsText and nearestDeliveryLayout are required like every other view; a
   * view set to GONE is still found by id, so hiding one keeps bind working while deleting it from
   * the layout makes bind throw.
   */
  @NonNull
  public final FrameLayout layoutLoading;

  /**
   * bind only checks that this TextSwitcher and the two navFirst TextViews exist; it does not
   * confirm the TextViews are the switcher's children, and the same holds for the other three
   * switchers.
   */
  @NonNull
  public final TextSwitcher navFirstContainer;

  @NonNull
  public final TextView navFirstText;

  @NonNull
  public final TextView navFirstText2;

  @NonNull
  public final TextSwitcher navSecondContainer;

  @NonNull
  public final TextView navSecondText;

  @NonNull
  public final TextView navSecondText2;

  /**
   * The four nearestDelivery views are separate lookups; losing any one, the LinearLayout
   * included, stops bind at that id.
   */
  @NonNull
  public final TextView nearestDeliveryAddress;

  @NonNull
  public final LinearLayout nearestDeliveryLayout;

  @NonNull
  public final TextView nearestDeliveryTime;

  @NonNull
  public final TextView nearestDeliveryTitle;

  /**
   * noSlotsText is bound unconditionally; whether it or rvSlots is visible is left to the caller.
   */
  @NonNull
  public final TextView noSlotsText;

  /**
   * Not a child: bind fills it by casting rootView, so it equals rootView and getRoot().
   */
  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  /**
   * Nothing in the binding sets an adapter or layout manager; without a layout manager the
   * RecyclerView shows no items.
   */
  @NonNull
  public final RecyclerView rvSlots;

  /**
   * The AppCompat Toolbar type; a platform android.widget.Toolbar with this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextSwitcher toolbarFirstContainer;

  @NonNull
  public final TextView toolbarFirstText;

  @NonNull
  public final TextView toolbarFirstText2;

  @NonNull
  public final TextSwitcher toolbarSecondContainer;

  @NonNull
  public final TextView toolbarSecondText;

  @NonNull
  public final TextView toolbarSecondText2;

  /**
   * Private, so only bind constructs it; rootView and rootCoordinatorLayout receive the same root,
   * giving thirty-one fields from thirty distinct views.
   */
  private BottomDialogAvailableTimeSlotsV5Binding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnClose,
      @NonNull ChipGroup chipGroupDates, @NonNull HorizontalScrollView chipScrollView,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull FrameLayout confirmButton,
      @NonNull TextView confirmButtonText, @NonNull TextView description,
      @NonNull View headerSeparator, @NonNull FrameLayout layoutLoading,
      @NonNull TextSwitcher navFirstContainer, @NonNull TextView navFirstText,
      @NonNull TextView navFirstText2, @NonNull TextSwitcher navSecondContainer,
      @NonNull TextView navSecondText, @NonNull TextView navSecondText2,
      @NonNull TextView nearestDeliveryAddress, @NonNull LinearLayout nearestDeliveryLayout,
      @NonNull TextView nearestDeliveryTime, @NonNull TextView nearestDeliveryTitle,
      @NonNull TextView noSlotsText, @NonNull CoordinatorLayout rootCoordinatorLayout,
      @NonNull RecyclerView rvSlots, @NonNull Toolbar toolbar,
      @NonNull TextSwitcher toolbarFirstContainer, @NonNull TextView toolbarFirstText,
      @NonNull TextView toolbarFirstText2, @NonNull TextSwitcher toolbarSecondContainer,
      @NonNull TextView toolbarSecondText, @NonNull TextView toolbarSecondText2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnClose = btnClose;
    this.chipGroupDates = chipGroupDates;
    this.chipScrollView = chipScrollView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.confirmButton = confirmButton;
    this.confirmButtonText = confirmButtonText;
    this.description = description;
    this.headerSeparator = headerSeparator;
    this.layoutLoading = layoutLoading;
    this.navFirstContainer = navFirstContainer;
    this.navFirstText = navFirstText;
    this.navFirstText2 = navFirstText2;
    this.navSecondContainer = navSecondContainer;
    this.navSecondText = navSecondText;
    this.navSecondText2 = navSecondText2;
    this.nearestDeliveryAddress = nearestDeliveryAddress;
    this.nearestDeliveryLayout = nearestDeliveryLayout;
    this.nearestDeliveryTime = nearestDeliveryTime;
    this.nearestDeliveryTitle = nearestDeliveryTitle;
    this.noSlotsText = noSlotsText;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
    this.rvSlots = rvSlots;
    this.toolbar = toolbar;
    this.toolbarFirstContainer = toolbarFirstContainer;
    this.toolbarFirstText = toolbarFirstText;
    this.toolbarFirstText2 = toolbarFirstText2;
    this.toolbarSecondContainer = toolbarSecondContainer;
    this.toolbarSecondText = toolbarSecondText;
    this.toolbarSecondText2 = toolbarSecondText2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogAvailableTimeSlotsV5Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root has no parent-derived layout params until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogAvailableTimeSlotsV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless so LayoutInflater returns this layout's root, not the parent; the
    // parent, if any, still shapes layout params. Attaching is then manual, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_dialog_available_time_slots_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogAvailableTimeSlotsV5Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, whose id is what the error reports:
      // with toolbar and rvSlots both missing, the message names rvSlots because it is checked
      // first.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.chipGroupDates;
      ChipGroup chipGroupDates = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupDates == null) {
        break missingId;
      }

      id = R.id.chipScrollView;
      HorizontalScrollView chipScrollView = ViewBindings.findChildViewById(rootView, id);
      if (chipScrollView == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      FrameLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmButtonText;
      TextView confirmButtonText = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.headerSeparator;
      View headerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparator == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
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

      id = R.id.nearestDeliveryAddress;
      TextView nearestDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (nearestDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.nearestDeliveryLayout;
      LinearLayout nearestDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (nearestDeliveryLayout == null) {
        break missingId;
      }

      id = R.id.nearestDeliveryTime;
      TextView nearestDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (nearestDeliveryTime == null) {
        break missingId;
      }

      id = R.id.nearestDeliveryTitle;
      TextView nearestDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (nearestDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.noSlotsText;
      TextView noSlotsText = ViewBindings.findChildViewById(rootView, id);
      if (noSlotsText == null) {
        break missingId;
      }

      // No lookup for the root: findChildViewById searches only descendants, so the root's own id
      // would never match. id is not changed, and a root that is not a CoordinatorLayout fails
      // here with ClassCastException once the first twenty-one lookups pass, before rvSlots is
      // checked.
      CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.rvSlots;
      RecyclerView rvSlots = ViewBindings.findChildViewById(rootView, id);
      if (rvSlots == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // Casts rootView again; the first argument and rootCoordinatorLayout are one object.
      return new BottomDialogAvailableTimeSlotsV5Binding((CoordinatorLayout) rootView, appBarLayout,
          btnClose, chipGroupDates, chipScrollView, collapsingToolbarLayout, confirmButton,
          confirmButtonText, description, headerSeparator, layoutLoading, navFirstContainer,
          navFirstText, navFirstText2, navSecondContainer, navSecondText, navSecondText2,
          nearestDeliveryAddress, nearestDeliveryLayout, nearestDeliveryTime, nearestDeliveryTitle,
          noSlotsText, rootCoordinatorLayout, rvSlots, toolbar, toolbarFirstContainer,
          toolbarFirstText, toolbarFirstText2, toolbarSecondContainer, toolbarSecondText,
          toolbarSecondText2);
    }
    // getResourceName returns the package:type/entry form, e.g. ua.com.brisavel.app:id/rvSlots, so
    // the message pins down which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
