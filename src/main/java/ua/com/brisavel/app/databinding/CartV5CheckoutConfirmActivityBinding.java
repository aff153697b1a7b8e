/*
 * Binds the views of the cart_v5_checkout_confirm_activity layout to sixteen typed final fields.
 * inflate creates the tree and hands its root to bind. bind checks each required id in order and
 * builds the binding only when all sixteen are present. The close control here is named
 * closeButton, not btnClose as in the other bindings in this package. getRoot returns the
 * ConstraintLayout root.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class CartV5CheckoutConfirmActivityBinding implements ViewBinding {
  /**
   * The root is private and exposed through getRoot. bind casts it to ConstraintLayout, so the
   * layout root must have that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final View confirmBtn;

  @NonNull
  public final TextView confirmBtnText;

  @NonNull
  public final TextView deliveryDetails;

  @NonNull
  public final TextView deliveryMethodTitle;

  @NonNull
  public final TextView deliveryTimeTitle;

  /**
   * guideEnd and guideStart are constraint anchors that draw nothing, yet bind requires both, so
   * they cannot be removed from the layout.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final TextView paymentTitle;

  /**
   * bind requires both the preorder and the regular payment title/details pairs. Neither pair may
   * be dropped from the layout without bind throwing.
   */
  @NonNull
  public final TextView preorderPaymentDetails;

  @NonNull
  public final TextView preorderPaymentDetailsTitle;

  @NonNull
  public final TextView regularPaymentDetails;

  @NonNull
  public final TextView regularPaymentDetailsTitle;

  @NonNull
  public final TextView timeDetails;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbar;

  /**
   * The constructor is private, so only bind creates instances, and only after every argument has
   * passed a null check. Many parameters are TextView, so reordering them here without updating
   * bind would still compile but wire the wrong views.
   */
  private CartV5CheckoutConfirmActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull View confirmBtn, @NonNull TextView confirmBtnText,
      @NonNull TextView deliveryDetails, @NonNull TextView deliveryMethodTitle,
      @NonNull TextView deliveryTimeTitle, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull TextView paymentTitle,
      @NonNull TextView preorderPaymentDetails, @NonNull TextView preorderPaymentDetailsTitle,
      @NonNull TextView regularPaymentDetails, @NonNull TextView regularPaymentDetailsTitle,
      @NonNull TextView timeDetails, @NonNull TextView title, @NonNull View toolbar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmBtn = confirmBtn;
    this.confirmBtnText = confirmBtnText;
    this.deliveryDetails = deliveryDetails;
    this.deliveryMethodTitle = deliveryMethodTitle;
    this.deliveryTimeTitle = deliveryTimeTitle;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.paymentTitle = paymentTitle;
    this.preorderPaymentDetails = preorderPaymentDetails;
    this.preorderPaymentDetailsTitle = preorderPaymentDetailsTitle;
    this.regularPaymentDetails = regularPaymentDetails;
    this.regularPaymentDetailsTitle = regularPaymentDetailsTitle;
    this.timeDetails = timeDetails;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact root reference held since bind.
    return rootView;
  }

  @NonNull
  public static CartV5CheckoutConfirmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5CheckoutConfirmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below, so the value passed to bind is
    // always the inflated root, never the parent.
    View root = inflater.inflate(R.layout.cart_v5_checkout_confirm_activity, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5CheckoutConfirmActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Before each search, id is set to the view being looked up. At a break it identifies the
    // first missing view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.closeButton;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when the id is absent.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      View confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtnText;
      TextView confirmBtnText = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtnText == null) {
        break missingId;
      }

      id = R.id.deliveryDetails;
      TextView deliveryDetails = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetails == null) {
        break missingId;
      }

      id = R.id.deliveryMethodTitle;
      TextView deliveryMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodTitle == null) {
        break missingId;
      }

      id = R.id.deliveryTimeTitle;
      TextView deliveryTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeTitle == null) {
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

      id = R.id.paymentTitle;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.preorderPaymentDetails;
      TextView preorderPaymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (preorderPaymentDetails == null) {
        break missingId;
      }

      id = R.id.preorderPaymentDetailsTitle;
      TextView preorderPaymentDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (preorderPaymentDetailsTitle == null) {
        break missingId;
      }

      id = R.id.regularPaymentDetails;
      TextView regularPaymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (regularPaymentDetails == null) {
        break missingId;
      }

      id = R.id.regularPaymentDetailsTitle;
      TextView regularPaymentDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (regularPaymentDetailsTitle == null) {
        break missingId;
      }

      id = R.id.timeDetails;
      TextView timeDetails = ViewBindings.findChildViewById(rootView, id);
      if (timeDetails == null) {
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

      // Runs only when all sixteen views were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new CartV5CheckoutConfirmActivityBinding((ConstraintLayout) rootView, closeButton,
          confirmBtn, confirmBtnText, deliveryDetails, deliveryMethodTitle, deliveryTimeTitle,
          guideEnd, guideStart, paymentTitle, preorderPaymentDetails, preorderPaymentDetailsTitle,
          regularPaymentDetails, regularPaymentDetailsTitle, timeDetails, title, toolbar);
    }
    // Example: with closeButton found but confirmBtn missing, id holds R.id.confirmBtn and the
    // message ends with a name in the form package:id/confirmBtn. Resources.NotFoundException is
    // thrown instead if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends bind with this NullPointerException, never with a null or partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
