/*
 * Binds the views of the cart_v5_custom_map_dialog layout to typed final fields. The inflate
 * overloads inflate the layout and pass the resulting root to bind, and bind can also be called on
 * a root inflated elsewhere. bind checks each required id under that root in turn and builds the
 * object only if every view exists. Otherwise it throws a NullPointerException naming the first id
 * it failed to find. After construction the fields never change, and getRoot returns the root that
 * bind received.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.CustomMapView;

public final class CartV5CustomMapDialogBinding implements ViewBinding {
  /**
   * The layout's top element, cast by bind from the view it was given and returned as is by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as FrameLayout, unlike saveBtn and toolbar, which are plain View, so ViewGroup methods
   * are available on it without a cast.
   */
  @NonNull
  public final FrameLayout findMeBtn;

  @NonNull
  public final ImageView findMeBtnIcon;

  @NonNull
  public final TextView findMeBtnText;

  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  @NonNull
  public final Barrier headerBarrier;

  /**
   * Typed as CardView, so card-specific properties such as elevation or corner radius can be set
   * through this field.
   */
  @NonNull
  public final CardView hint;

  @NonNull
  public final ImageView ivFakeMarker;

  @NonNull
  public final View loadingBackground;

  /**
   * Declared with the project's CustomMapView class, so the view with this id in the layout has to
   * be an instance of it or bind throws ClassCastException.
   */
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

  /**
   * A second ProgressBar, separate from progressBar and looked up by its own id.
   */
  @NonNull
  public final ProgressBar saveBtnProgress;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvHintA;

  @NonNull
  public final TextView tvHintB;

  /**
   * Private, so the only path to an instance is bind, after all lookups have returned non-null.
   */
  private CartV5CustomMapDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull FrameLayout findMeBtn, @NonNull ImageView findMeBtnIcon,
      @NonNull TextView findMeBtnText, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull Barrier headerBarrier, @NonNull CardView hint,
      @NonNull ImageView ivFakeMarker, @NonNull View loadingBackground,
      @NonNull CustomMapView mapView, @NonNull View mapViewCover, @NonNull ProgressBar progressBar,
      @NonNull View saveBtn, @NonNull TextView saveBtnBtnText,
      @NonNull ProgressBar saveBtnProgress, @NonNull TextView title, @NonNull View toolbar,
      @NonNull TextView tvHintA, @NonNull TextView tvHintB) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.findMeBtn = findMeBtn;
    this.findMeBtnIcon = findMeBtnIcon;
    this.findMeBtnText = findMeBtnText;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.headerBarrier = headerBarrier;
    this.hint = hint;
    this.ivFakeMarker = ivFakeMarker;
    this.loadingBackground = loadingBackground;
    this.mapView = mapView;
    this.mapViewCover = mapViewCover;
    this.progressBar = progressBar;
    this.saveBtn = saveBtn;
    this.saveBtnBtnText = saveBtnBtnText;
    this.saveBtnProgress = saveBtnProgress;
    this.title = title;
    this.toolbar = toolbar;
    this.tvHintA = tvHintA;
    this.tvHintB = tvHintB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5CustomMapDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and false, so the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5CustomMapDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root, which bind needs, instead of parent;
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.cart_v5_custom_map_dialog, parent, false);
    // Attaching happens after inflation through addView, which needs a non-null parent when this
    // flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup is required, so removing any of these ids from the layout makes this method
   * throw.
   */
  @NonNull
  public static CartV5CustomMapDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of name, so if both hint and tvHintB are missing,
      // the error reports hint.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.findMeBtn;
      FrameLayout findMeBtn = ViewBindings.findChildViewById(rootView, id);
      if (findMeBtn == null) {
        break missingId;
      }

      id = R.id.findMeBtnIcon;
      ImageView findMeBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (findMeBtnIcon == null) {
        break missingId;
      }

      id = R.id.findMeBtnText;
      TextView findMeBtnText = ViewBindings.findChildViewById(rootView, id);
      if (findMeBtnText == null) {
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

      id = R.id.hint;
      CardView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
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
      // Assigning the generic lookup result to CustomMapView casts implicitly, so a view of
      // another class with this id throws ClassCastException here.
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

      id = R.id.tvHintA;
      TextView tvHintA = ViewBindings.findChildViewById(rootView, id);
      if (tvHintA == null) {
        break missingId;
      }

      id = R.id.tvHintB;
      TextView tvHintB = ViewBindings.findChildViewById(rootView, id);
      if (tvHintB == null) {
        break missingId;
      }

      // Reached only when nothing is missing; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new CartV5CustomMapDialogBinding((ConstraintLayout) rootView, btnClose, findMeBtn,
          findMeBtnIcon, findMeBtnText, guidelineLeftEdge, guidelineRightEdge, headerBarrier, hint,
          ivFakeMarker, loadingBackground, mapView, mapViewCover, progressBar, saveBtn, saveBtnBtnText,
          saveBtnProgress, title, toolbar, tvHintA, tvHintB);
    }
    // Reached only by a break, so id is the first missing view's id, turned into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps callers from ever receiving a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
