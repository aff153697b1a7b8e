/*
 * Binds the cart_v5_total_item layout to typed references for its twenty child views under a
 * ConstraintLayout root. The children include text views, an EditText, a ProgressBar, a
 * RecyclerView and the ConstraintLayout Guideline and Barrier helpers. inflate builds the tree
 * from the resource and always ends in bind. bind resolves every id in a fixed order and calls the
 * private constructor only when all twenty are present. A single missing view stops the lookups
 * and throws an exception naming it, so the layout file and this class must declare the same ids
 * with matching types.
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

public final class CartV5TotalItemBinding implements ViewBinding {
  /**
   * Obtained by casting the view handed to bind, so the layout's top element has to be a
   * ConstraintLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClearComment;

  @NonNull
  public final TextView cartTotalDescription;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final TextView deliveryPrice;

  @NonNull
  public final TextView deliveryTitle;

  /**
   * Typed as the ConstraintLayout Barrier helper rather than a plain View, so callers can use its
   * Barrier methods.
   */
  @NonNull
  public final Barrier discountsBarrier;

  @NonNull
  public final TextView discountsErrorMessage;

  /**
   * Typed as EditText, so callers can read and change the editable text without casting.
   */
  @NonNull
  public final EditText etCommentOrder;

  @NonNull
  public final TextView goodsPrice;

  @NonNull
  public final TextView goodsTitle;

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
  public final TextView priceTotal;

  @NonNull
  public final TextView priceTotalTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final RecyclerView rvDiscounts;

  /**
   * Only bind calls this, and only after each of the twenty lookups returned a view. The final
   * public fields are therefore non-null for as long as the binding exists.
   */
  private CartV5TotalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClearComment, @NonNull TextView cartTotalDescription,
      @NonNull Guideline centerGuideline, @NonNull TextView deliveryPrice,
      @NonNull TextView deliveryTitle, @NonNull Barrier discountsBarrier,
      @NonNull TextView discountsErrorMessage, @NonNull EditText etCommentOrder,
      @NonNull TextView goodsPrice, @NonNull TextView goodsTitle, @NonNull ImageView ivPackagingInfo,
      @NonNull Guideline leftGuideline, @NonNull View loadingBackground,
      @NonNull TextView packagingInfo, @NonNull View packagingInfoSurface,
      @NonNull TextView priceTotal, @NonNull TextView priceTotalTitle,
      @NonNull ProgressBar progressBar, @NonNull Guideline rightGuideline,
      @NonNull RecyclerView rvDiscounts) {
    this.rootView = rootView;
    this.btnClearComment = btnClearComment;
    this.cartTotalDescription = cartTotalDescription;
    this.centerGuideline = centerGuideline;
    this.deliveryPrice = deliveryPrice;
    this.deliveryTitle = deliveryTitle;
    this.discountsBarrier = discountsBarrier;
    this.discountsErrorMessage = discountsErrorMessage;
    this.etCommentOrder = etCommentOrder;
    this.goodsPrice = goodsPrice;
    this.goodsTitle = goodsTitle;
    this.ivPackagingInfo = ivPackagingInfo;
    this.leftGuideline = leftGuideline;
    this.loadingBackground = loadingBackground;
    this.packagingInfo = packagingInfo;
    this.packagingInfoSurface = packagingInfoSurface;
    this.priceTotal = priceTotal;
    this.priceTotalTitle = priceTotalTitle;
    this.progressBar = progressBar;
    this.rightGuideline = rightGuideline;
    this.rvDiscounts = rvDiscounts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5TotalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which leaves the root detached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5TotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs to cast. The
    // parent is still passed so its layout params apply. If attachToParent is true, the root is
    // added by hand afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.cart_v5_total_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5TotalItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups follow the alphabetical order of the field names. If deliveryTitle and
    // rvDiscounts were both absent, the loop would stop at deliveryTitle, the fifth check, and
    // report only that one.
    missingId: {
      id = R.id.btnClearComment;
      ImageView btnClearComment = ViewBindings.findChildViewById(rootView, id);
      if (btnClearComment == null) {
        break missingId;
      }

      id = R.id.cartTotalDescription;
      TextView cartTotalDescription = ViewBindings.findChildViewById(rootView, id);
      if (cartTotalDescription == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      // Guideline and Barrier entries are layout helpers rather than drawn content, yet each is
      // looked up and required exactly like the other views.
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.deliveryPrice;
      TextView deliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrice == null) {
        break missingId;
      }

      id = R.id.deliveryTitle;
      TextView deliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTitle == null) {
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

      id = R.id.etCommentOrder;
      EditText etCommentOrder = ViewBindings.findChildViewById(rootView, id);
      if (etCommentOrder == null) {
        break missingId;
      }

      id = R.id.goodsPrice;
      TextView goodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrice == null) {
        break missingId;
      }

      id = R.id.goodsTitle;
      TextView goodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (goodsTitle == null) {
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

      id = R.id.priceTotal;
      TextView priceTotal = ViewBindings.findChildViewById(rootView, id);
      if (priceTotal == null) {
        break missingId;
      }

      id = R.id.priceTotalTitle;
      TextView priceTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTotalTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The ProgressBar is only looked up and stored here; its visibility and progress are left to
      // whoever uses the binding.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.rvDiscounts;
      // Only the RecyclerView instance is bound; no adapter or layout manager is set on it here.
      RecyclerView rvDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscounts == null) {
        break missingId;
      }

      // The constructor arguments follow the same order as the lookups, with the cast root first.
      return new CartV5TotalItemBinding((ConstraintLayout) rootView, btnClearComment,
          cartTotalDescription, centerGuideline, deliveryPrice, deliveryTitle, discountsBarrier,
          discountsErrorMessage, etCommentOrder, goodsPrice, goodsTitle, ivPackagingInfo,
          leftGuideline, loadingBackground, packagingInfo, packagingInfoSurface, priceTotal,
          priceTotalTitle, progressBar, rightGuideline, rvDiscounts);
    }
    // Reached only through a break, with id still holding the first failed lookup. getResourceName
    // gives its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
