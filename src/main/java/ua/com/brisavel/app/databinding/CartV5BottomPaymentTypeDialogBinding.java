/*
 * Binds the 10 required child views of the cart_v5_bottom_payment_type_dialog layout to typed
 * final fields. inflate builds the layout, may add it to a parent, and then calls bind, which
 * looks up each id from btnClose to toolbar in order. The first id not found ends the lookup with
 * an exception, so a returned binding always has all fields set. The binding does not configure
 * any view; for example, it sets no adapter or layout manager on the RecyclerView.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * Instances come only from bind through the private constructor, and the fields never change
 * afterwards.
 */
public final class CartV5BottomPaymentTypeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  @NonNull
  public final View loadingBackground;

  /**
   * If the view under this id is not a ProgressBar, the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the view reference is stored here. Filling the list is left to whoever uses the binding.
   */
  @NonNull
  public final RecyclerView rvPaymentMethods;

  /**
   * A plain View, so any view class under this id passes bind and callers get only View methods.
   */
  @NonNull
  public final View saveBtn;

  @NonNull
  public final TextView saveBtnBtnText;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbar;

  /**
   * Receives the views in lookup order from bind, each already checked for null, and stores them
   * unchanged.
   */
  private CartV5BottomPaymentTypeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull View loadingBackground,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvPaymentMethods,
      @NonNull View saveBtn, @NonNull TextView saveBtnBtnText, @NonNull TextView title,
      @NonNull View toolbar) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.loadingBackground = loadingBackground;
    this.progressBar = progressBar;
    this.rvPaymentMethods = rvPaymentMethods;
    this.saveBtn = saveBtn;
    this.saveBtnBtnText = saveBtnBtnText;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Yields the view originally passed to bind, not a parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static CartV5BottomPaymentTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, and the root's layout params from the XML are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5BottomPaymentTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root. A non-null parent only
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.cart_v5_bottom_payment_type_dialog, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5BottomPaymentTypeDialogBinding bind(@NonNull View rootView) {
    int id;
    // A successful run returns inside this block; leaving it by break means id holds the first id
    // that was not found.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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

      // Example: btnClose and both guidelines found but loadingBackground absent leaves id at
      // R.id.loadingBackground, and progressBar and later ids are never looked up.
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

      id = R.id.rvPaymentMethods;
      RecyclerView rvPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentMethods == null) {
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

      // Reached after all 10 lookups succeed. The cast then requires the root to be a
      // ConstraintLayout, or ClassCastException replaces the missing-view error.
      return new CartV5BottomPaymentTypeDialogBinding((ConstraintLayout) rootView, btnClose,
          guidelineLeftEdge, guidelineRightEdge, loadingBackground, progressBar, rvPaymentMethods,
          saveBtn, saveBtnBtnText, title, toolbar);
    }
    // Turns the numeric id into its package:type/entry name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
