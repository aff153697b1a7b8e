/*
 * Binds the views of the cart_v5_total_item_ext layout to typed fields, so callers can reach them
 * without repeated id lookups. Both inflate overloads end in the three-argument one, which builds
 * the view tree and hands its root to bind. bind can also be called directly on a tree inflated
 * elsewhere. It looks up thirty-two child views by id in a fixed order and passes them to the
 * private constructor. If any id is absent, bind stops at the first one and throws, so a returned
 * binding has every field set. The object holds only view references and keeps no other state.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * Instances come only from bind, so holding one means the whole layout was found; the fields are
 * final and are never reassigned after construction.
 */
public final class CartV5TotalItemExtBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * same object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field holds the view that bind found under the id of the same name, so a
   * field and its layout id must be renamed together.
   */
  @NonNull
  public final ImageView btnClearComment;

  @NonNull
  public final TextView cartTotalPreorderDescription;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Barrier discountsBarrier;

  @NonNull
  public final TextView discountsErrorMessage;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView ivPackagingInfo;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final TextView packagingInfo;

  @NonNull
  public final View packagingInfoSurface;

  @NonNull
  public final TextView preorderBlockTitle;

  @NonNull
  public final Barrier preorderDeliveryBarrier;

  @NonNull
  public final TextView preorderDeliveryPrice;

  @NonNull
  public final TextView preorderDeliveryTitle;

  @NonNull
  public final View preorderDivider;

  @NonNull
  public final TextView preorderGoodsPrice;

  @NonNull
  public final TextView preorderGoodsTitle;

  @NonNull
  public final TextView preorderTotalPrice;

  @NonNull
  public final TextView preorderTotalTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView regularBlockTitle;

  @NonNull
  public final Barrier regularDeliveryBarrier;

  @NonNull
  public final TextView regularDeliveryPrice;

  @NonNull
  public final TextView regularDeliveryTitle;

  @NonNull
  public final TextView regularGoodsPrice;

  @NonNull
  public final TextView regularGoodsTitle;

  @NonNull
  public final TextView regularTotalDescription;

  @NonNull
  public final TextView regularTotalPrice;

  @NonNull
  public final TextView regularTotalTitle;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * The binding only holds this reference; nothing here sets an adapter or layout manager on the
   * list.
   */
  @NonNull
  public final RecyclerView rvDiscounts;

  /**
   * Parameters come in the same order as the fields and are copied one to one, so adding a view
   * means changing the field list, this signature and the call in bind together.
   */
  private CartV5TotalItemExtBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClearComment, @NonNull TextView cartTotalPreorderDescription,
      @NonNull Guideline centerGuideline, @NonNull Barrier discountsBarrier,
      @NonNull TextView discountsErrorMessage, @NonNull EditText etComment,
      @NonNull ImageView ivPackagingInfo, @NonNull Guideline leftGuideline,
      @NonNull View loadingBackground, @NonNull TextView packagingInfo,
      @NonNull View packagingInfoSurface, @NonNull TextView preorderBlockTitle,
      @NonNull Barrier preorderDeliveryBarrier, @NonNull TextView preorderDeliveryPrice,
      @NonNull TextView preorderDeliveryTitle, @NonNull View preorderDivider,
      @NonNull TextView preorderGoodsPrice, @NonNull TextView preorderGoodsTitle,
      @NonNull TextView preorderTotalPrice, @NonNull TextView preorderTotalTitle,
      @NonNull ProgressBar progressBar, @NonNull TextView regularBlockTitle,
      @NonNull Barrier regularDeliveryBarrier, @NonNull TextView regularDeliveryPrice,
      @NonNull TextView regularDeliveryTitle, @NonNull TextView regularGoodsPrice,
      @NonNull TextView regularGoodsTitle, @NonNull TextView regularTotalDescription,
      @NonNull TextView regularTotalPrice, @NonNull TextView regularTotalTitle,
      @NonNull Guideline rightGuideline, @NonNull RecyclerView rvDiscounts) {
    // @NonNull is an annotation only and is not checked at run time; non-null values are
    // guaranteed here only because bind breaks out before calling this with a null.
    this.rootView = rootView;
    this.btnClearComment = btnClearComment;
    this.cartTotalPreorderDescription = cartTotalPreorderDescription;
    this.centerGuideline = centerGuideline;
    this.discountsBarrier = discountsBarrier;
    this.discountsErrorMessage = discountsErrorMessage;
    this.etComment = etComment;
    this.ivPackagingInfo = ivPackagingInfo;
    this.leftGuideline = leftGuideline;
    this.loadingBackground = loadingBackground;
    this.packagingInfo = packagingInfo;
    this.packagingInfoSurface = packagingInfoSurface;
    this.preorderBlockTitle = preorderBlockTitle;
    this.preorderDeliveryBarrier = preorderDeliveryBarrier;
    this.preorderDeliveryPrice = preorderDeliveryPrice;
    this.preorderDeliveryTitle = preorderDeliveryTitle;
    this.preorderDivider = preorderDivider;
    this.preorderGoodsPrice = preorderGoodsPrice;
    this.preorderGoodsTitle = preorderGoodsTitle;
    this.preorderTotalPrice = preorderTotalPrice;
    this.preorderTotalTitle = preorderTotalTitle;
    this.progressBar = progressBar;
    this.regularBlockTitle = regularBlockTitle;
    this.regularDeliveryBarrier = regularDeliveryBarrier;
    this.regularDeliveryPrice = regularDeliveryPrice;
    this.regularDeliveryTitle = regularDeliveryTitle;
    this.regularGoodsPrice = regularGoodsPrice;
    this.regularGoodsTitle = regularGoodsTitle;
    this.regularTotalDescription = regularTotalDescription;
    this.regularTotalPrice = regularTotalPrice;
    this.regularTotalTitle = regularTotalTitle;
    this.rightGuideline = rightGuideline;
    this.rvDiscounts = rvDiscounts;
  }

  /**
   * Returns the outermost layout so the caller can add it to a window, a dialog or a list row.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no layout
   * params from a container.
   */
  @NonNull
  public static CartV5TotalItemExtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because parent.addView is then called on
   * it directly.
   */
  @NonNull
  public static CartV5TotalItemExtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, whatever attachToParent is, lets parent (when present) supply layout
    // params without the inflater attaching the view; attaching happens below as a separate step.
    View root = inflater.inflate(R.layout.cart_v5_total_item_ext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // May throw NullPointerException if the inflated layout lacks any of the required ids; the new
    // view has already been added to parent at that point when attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout and contains all thirty-two ids; a
   * root of another type fails with ClassCastException at construction, after all lookups succeed.
   */
  @NonNull
  public static CartV5TotalItemExtBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed, which the error message reads.
    int id;
    // The labelled block acts as a single failure exit: every null check breaks here instead of
    // repeating the throw thirty-two times.
    missingId: {
      // id is assigned before each lookup, never after, so a break always leaves it naming the
      // view just searched for.
      id = R.id.btnClearComment;
      ImageView btnClearComment = ViewBindings.findChildViewById(rootView, id);
      if (btnClearComment == null) {
        break missingId;
      }

      id = R.id.cartTotalPreorderDescription;
      TextView cartTotalPreorderDescription = ViewBindings.findChildViewById(rootView, id);
      if (cartTotalPreorderDescription == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.discountsBarrier;
      Barrier discountsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (discountsBarrier == null) {
        break missingId;
      }

      id = R.id.discountsErrorMessage;
      TextView discountsErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (discountsErrorMessage == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ivPackagingInfo;
      ImageView ivPackagingInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivPackagingInfo == null) {
        break missingId;
      }

      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.packagingInfo;
      TextView packagingInfo = ViewBindings.findChildViewById(rootView, id);
      if (packagingInfo == null) {
        break missingId;
      }

      id = R.id.packagingInfoSurface;
      View packagingInfoSurface = ViewBindings.findChildViewById(rootView, id);
      if (packagingInfoSurface == null) {
        break missingId;
      }

      id = R.id.preorderBlockTitle;
      TextView preorderBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (preorderBlockTitle == null) {
        break missingId;
      }

      id = R.id.preorderDeliveryBarrier;
      Barrier preorderDeliveryBarrier = ViewBindings.findChildViewById(rootView, id);
      if (preorderDeliveryBarrier == null) {
        break missingId;
      }

      id = R.id.preorderDeliveryPrice;
      TextView preorderDeliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (preorderDeliveryPrice == null) {
        break missingId;
      }

      id = R.id.preorderDeliveryTitle;
      TextView preorderDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (preorderDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.preorderDivider;
      View preorderDivider = ViewBindings.findChildViewById(rootView, id);
      if (preorderDivider == null) {
        break missingId;
      }

      id = R.id.preorderGoodsPrice;
      TextView preorderGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (preorderGoodsPrice == null) {
        break missingId;
      }

      id = R.id.preorderGoodsTitle;
      TextView preorderGoodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (preorderGoodsTitle == null) {
        break missingId;
      }

      id = R.id.preorderTotalPrice;
      TextView preorderTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (preorderTotalPrice == null) {
        break missingId;
      }

      id = R.id.preorderTotalTitle;
      TextView preorderTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (preorderTotalTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.regularBlockTitle;
      TextView regularBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (regularBlockTitle == null) {
        break missingId;
      }

      id = R.id.regularDeliveryBarrier;
      Barrier regularDeliveryBarrier = ViewBindings.findChildViewById(rootView, id);
      if (regularDeliveryBarrier == null) {
        break missingId;
      }

      id = R.id.regularDeliveryPrice;
      TextView regularDeliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (regularDeliveryPrice == null) {
        break missingId;
      }

      id = R.id.regularDeliveryTitle;
      TextView regularDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (regularDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.regularGoodsPrice;
      TextView regularGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (regularGoodsPrice == null) {
        break missingId;
      }

      id = R.id.regularGoodsTitle;
      TextView regularGoodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (regularGoodsTitle == null) {
        break missingId;
      }

      id = R.id.regularTotalDescription;
      TextView regularTotalDescription = ViewBindings.findChildViewById(rootView, id);
      if (regularTotalDescription == null) {
        break missingId;
      }

      id = R.id.regularTotalPrice;
      TextView regularTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (regularTotalPrice == null) {
        break missingId;
      }

      id = R.id.regularTotalTitle;
      TextView regularTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (regularTotalTitle == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.rvDiscounts;
      RecyclerView rvDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscounts == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so no constructor argument is null.
      return new CartV5TotalItemExtBinding((ConstraintLayout) rootView, btnClearComment,
          cartTotalPreorderDescription, centerGuideline, discountsBarrier, discountsErrorMessage,
          etComment, ivPackagingInfo, leftGuideline, loadingBackground, packagingInfo,
          packagingInfoSurface, preorderBlockTitle, preorderDeliveryBarrier, preorderDeliveryPrice,
          preorderDeliveryTitle, preorderDivider, preorderGoodsPrice, preorderGoodsTitle,
          preorderTotalPrice, preorderTotalTitle, progressBar, regularBlockTitle,
          regularDeliveryBarrier, regularDeliveryPrice, regularDeliveryTitle, regularGoodsPrice,
          regularGoodsTitle, regularTotalDescription, regularTotalPrice, regularTotalTitle,
          rightGuideline, rvDiscounts);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry; for example, if etComment were missing the message would end in
    // :id/etComment.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the search stops at it; later ids in the
    // order are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
