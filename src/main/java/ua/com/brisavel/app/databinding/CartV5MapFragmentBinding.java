/*
 * Gives typed access to the views of the cart_v5_map_fragment layout, among them a CustomMapView,
 * an address text block, an EditText for details and a save button with its own text and progress
 * views. The inflate overloads create the view tree and hand its root to bind; a caller with an
 * existing root calls bind directly. bind looks up every required id in order, stops at the first
 * one that is missing and reports its resource name, and otherwise builds an instance whose final
 * fields all hold non-null views.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.CustomMapView;

public final class CartV5MapFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the root to ConstraintLayout, so a layout with any
   * other root class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final ImageView btnEditAddress;

  @NonNull
  public final TextView detailsTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etDetails;

  /**
   * Guideline is a View subclass, so both guidelines are found and null-checked exactly like the
   * visible views.
   */
  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  @NonNull
  public final ImageView ivFakeMarker;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final CustomMapView mapView;

  @NonNull
  public final View mapViewCover;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View saveBtn;

  @NonNull
  public final TextView saveBtnBtnText;

  @NonNull
  public final ProgressBar saveBtnProgress;

  /**
   * Private, so the only way to obtain an instance is bind, after all arguments have passed their
   * null checks.
   */
  private CartV5MapFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressText, @NonNull TextView addressTitle,
      @NonNull ImageView btnEditAddress, @NonNull TextView detailsTitle, @NonNull View divider,
      @NonNull EditText etDetails, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull ImageView ivFakeMarker,
      @NonNull View loadingBackground, @NonNull CustomMapView mapView, @NonNull View mapViewCover,
      @NonNull ProgressBar progressBar, @NonNull View saveBtn,
      @NonNull TextView saveBtnBtnText, @NonNull ProgressBar saveBtnProgress) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.addressTitle = addressTitle;
    this.btnEditAddress = btnEditAddress;
    this.detailsTitle = detailsTitle;
    this.divider = divider;
    this.etDetails = etDetails;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.ivFakeMarker = ivFakeMarker;
    this.loadingBackground = loadingBackground;
    this.mapView = mapView;
    this.mapViewCover = mapViewCover;
    this.progressBar = progressBar;
    this.saveBtn = saveBtn;
    this.saveBtnBtnText = saveBtnBtnText;
    this.saveBtnProgress = saveBtnProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns this layout's root rather than the parent;
    // addView below attaches when asked, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.cart_v5_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5MapFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id before searching, so breaking out of this block leaves id set to the
    // first required view that was not found.
    missingId: {
      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.addressTitle;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.btnEditAddress;
      ImageView btnEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnEditAddress == null) {
        break missingId;
      }

      id = R.id.detailsTitle;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etDetails;
      EditText etDetails = ViewBindings.findChildViewById(rootView, id);
      if (etDetails == null) {
        break missingId;
      }

      id = R.id.guidelineLeftEdge;
      // The two guidelines share the Guideline type, so swapping their ids here would still
      // compile and would silently exchange left and right.
      Guideline guidelineLeftEdge = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftEdge == null) {
        break missingId;
      }

      id = R.id.guidelineRightEdge;
      Guideline guidelineRightEdge = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightEdge == null) {
        break missingId;
      }

      id = R.id.ivFakeMarker;
      ImageView ivFakeMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeMarker == null) {
        break missingId;
      }

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The assignment to CustomMapView fails with ClassCastException if the view found under
      // mapView is of another class.
      CustomMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.mapViewCover;
      View mapViewCover = ViewBindings.findChildViewById(rootView, id);
      if (mapViewCover == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.saveBtnProgress;
      ProgressBar saveBtnProgress = ViewBindings.findChildViewById(rootView, id);
      if (saveBtnProgress == null) {
        break missingId;
      }

      // Reached only when every check above passed; several parameters share the type View,
      // TextView or ProgressBar, so their order must match the constructor exactly.
      return new CartV5MapFragmentBinding((ConstraintLayout) rootView, addressText, addressTitle,
          btnEditAddress, detailsTitle, divider, etDetails, guidelineLeftEdge, guidelineRightEdge,
          ivFakeMarker, loadingBackground, mapView, mapViewCover, progressBar, saveBtn,
          saveBtnBtnText, saveBtnProgress);
    }
    // For example, with saveBtnProgress absent, id equals R.id.saveBtnProgress and the message
    // ends with its resource name, such as :id/saveBtnProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
