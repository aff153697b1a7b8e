/*
 * Binds the views of the cart_v5_bottom_time_slot_dialog layout to twenty-two typed final fields.
 * inflate builds the tree and passes its root to bind. bind looks up each required child by id in
 * declaration order and stops at the first one absent. The private constructor runs only when
 * every lookup succeeds, so a binding either holds all twenty-two views or is never created.
 * getRoot exposes the ConstraintLayout root that owns them.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import ua.com.brisavel.app.R;

public final class CartV5BottomTimeSlotDialogBinding implements ViewBinding {
  /**
   * The root of the tree is private and reached through getRoot. bind casts it to
   * ConstraintLayout, so the layout's root must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appModeHint;

  @NonNull
  public final ImageView btnClose;

  /**
   * The chip group and the horizontal scroll view are bound as two separate required views. Code
   * that adds or removes chips works on chipGroupDates, while scrolling goes through
   * chipScrollView.
   */
  @NonNull
  public final ChipGroup chipGroupDates;

  @NonNull
  public final HorizontalScrollView chipScrollView;

  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  /**
   * Barriers take their position from the views they reference at layout time and draw nothing.
   * Like the guidelines, they are still required by bind, so deleting one from the layout makes
   * bind throw.
   */
  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final TextView info;

  @NonNull
  public final Barrier infoBarrier;

  @NonNull
  public final View infoSurface;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final TextView preorderDebugHint;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The binding only holds the RecyclerView. Nothing here sets an adapter or layout manager, so
   * the caller must attach both before any slot rows appear.
   */
  @NonNull
  public final RecyclerView rvSlots;

  /**
   * saveBtn is a plain View whose label lives in saveBtnBtnText. Text changes go to
   * saveBtnBtnText, and click handling goes to saveBtn.
   */
  @NonNull
  public final View saveBtn;

  @NonNull
  public final TextView saveBtnBtnText;

  @NonNull
  public final TextView selectedSlotDescription;

  @NonNull
  public final LinearLayout selectedSlotLayout;

  @NonNull
  public final TextView selectedSlotTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbar;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null. The argument order must match the call in bind, because several parameters
   * share a type and a swap would still compile.
   */
  private CartV5BottomTimeSlotDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appModeHint, @NonNull ImageView btnClose, @NonNull ChipGroup chipGroupDates,
      @NonNull HorizontalScrollView chipScrollView, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull Barrier headerBarrier, @NonNull TextView info,
      @NonNull Barrier infoBarrier, @NonNull View infoSurface, @NonNull ImageView ivInfo,
      @NonNull View loadingBackground, @NonNull TextView preorderDebugHint,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvSlots, @NonNull View saveBtn,
      @NonNull TextView saveBtnBtnText, @NonNull TextView selectedSlotDescription,
      @NonNull LinearLayout selectedSlotLayout, @NonNull TextView selectedSlotTitle,
      @NonNull TextView title, @NonNull View toolbar) {
    this.rootView = rootView;
    this.appModeHint = appModeHint;
    this.btnClose = btnClose;
    this.chipGroupDates = chipGroupDates;
    this.chipScrollView = chipScrollView;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.headerBarrier = headerBarrier;
    this.info = info;
    this.infoBarrier = infoBarrier;
    this.infoSurface = infoSurface;
    this.ivInfo = ivInfo;
    this.loadingBackground = loadingBackground;
    this.preorderDebugHint = preorderDebugHint;
    this.progressBar = progressBar;
    this.rvSlots = rvSlots;
    this.saveBtn = saveBtn;
    this.saveBtnBtnText = saveBtnBtnText;
    this.selectedSlotDescription = selectedSlotDescription;
    this.selectedSlotLayout = selectedSlotLayout;
    this.selectedSlotTitle = selectedSlotTitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact ConstraintLayout passed to bind, not a new view.
    return rootView;
  }

  @NonNull
  public static CartV5BottomTimeSlotDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root has no parent layout params and the
    // caller must place it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5BottomTimeSlotDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent, when given, only provides layout params, and the
    // root is attached manually below so that bind still receives the inflated root.
    View root = inflater.inflate(R.layout.cart_v5_bottom_time_slot_dialog, parent, false);
    // Passing true with a null parent throws NullPointerException at addView, so attaching needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required id surfaces here as the exception from bind, during inflation.
    return bind(root);
  }

  @NonNull
  public static CartV5BottomTimeSlotDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup. After a break it names the first view not found, and
    // the lookups after it never run.
    missingId: {
      id = R.id.appModeHint;
      // findChildViewById searches below the root, skipping the root itself, and yields null for
      // an absent id. Each null leads to the break.
      TextView appModeHint = ViewBindings.findChildViewById(rootView, id);
      if (appModeHint == null) {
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

      id = R.id.guidelineLeftEdge;
      Guideline guidelineLeftEdge = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftEdge == null) {
        break missingId;
      }

      id = R.id.guidelineRightEdge;
      Guideline guidelineRightEdge = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightEdge == null) {
        break missingId;
      }

      id = R.id.headerBarrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.infoBarrier;
      Barrier infoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (infoBarrier == null) {
        break missingId;
      }

      id = R.id.infoSurface;
      View infoSurface = ViewBindings.findChildViewById(rootView, id);
      if (infoSurface == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.preorderDebugHint;
      TextView preorderDebugHint = ViewBindings.findChildViewById(rootView, id);
      if (preorderDebugHint == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvSlots;
      RecyclerView rvSlots = ViewBindings.findChildViewById(rootView, id);
      if (rvSlots == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      View saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.saveBtnBtnText;
      TextView saveBtnBtnText = ViewBindings.findChildViewById(rootView, id);
      if (saveBtnBtnText == null) {
        break missingId;
      }

      id = R.id.selectedSlotDescription;
      TextView selectedSlotDescription = ViewBindings.findChildViewById(rootView, id);
      if (selectedSlotDescription == null) {
        break missingId;
      }

      id = R.id.selectedSlotLayout;
      LinearLayout selectedSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedSlotLayout == null) {
        break missingId;
      }

      id = R.id.selectedSlotTitle;
      TextView selectedSlotTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedSlotTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all twenty-two lookups succeeded. The cast throws ClassCastException if
      // the root is not a ConstraintLayout, even though every child was found.
      return new CartV5BottomTimeSlotDialogBinding((ConstraintLayout) rootView, appModeHint,
          btnClose, chipGroupDates, chipScrollView, guidelineLeftEdge, guidelineRightEdge,
          headerBarrier, info, infoBarrier, infoSurface, ivInfo, loadingBackground,
          preorderDebugHint, progressBar, rvSlots, saveBtn, saveBtnBtnText,
          selectedSlotDescription, selectedSlotLayout, selectedSlotTitle, title, toolbar);
    }
    // Example: with appModeHint and btnClose present but chipGroupDates absent, id is
    // R.id.chipGroupDates and getResourceName gives its full name in the form
    // package:id/chipGroupDates. An id unknown to the resources makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partially bound object. The failure is always a NullPointerException
    // carrying the resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
