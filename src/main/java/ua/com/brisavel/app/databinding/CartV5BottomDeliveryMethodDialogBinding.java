/*
 * Binds the 10 required child views of the cart_v5_bottom_delivery_method_dialog layout to typed
 * final fields. Callers either inflate the layout, which optionally attaches it and then binds it,
 * or bind a view tree they already hold. bind walks the ids from chevronDelivery to title in
 * order, stops at the first one that is missing and throws, and otherwise builds the object with
 * every field set.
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

/**
 * All fields are final and non-null after construction. The binding keeps no state beyond these
 * view references.
 */
public final class CartV5BottomDeliveryMethodDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevronDelivery;

  @NonNull
  public final ImageView chevronPickup;

  /**
   * Held as a plain View, so any view class under this id satisfies bind. The same applies to
   * pickupSurface and swipeCloseLine.
   */
  @NonNull
  public final View deliverySurface;

  @NonNull
  public final TextView deliveryText;

  /**
   * Guidelines take part in the required-view check like visible views, so they must stay in the
   * layout for bind to succeed.
   */
  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  @NonNull
  public final View pickupSurface;

  @NonNull
  public final TextView pickupText;

  @NonNull
  public final View swipeCloseLine;

  @NonNull
  public final TextView title;

  /**
   * Private and reached only from bind, after each argument has been checked for null.
   */
  private CartV5BottomDeliveryMethodDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevronDelivery, @NonNull ImageView chevronPickup,
      @NonNull View deliverySurface, @NonNull TextView deliveryText,
      @NonNull Guideline guidelineLeftEdge, @NonNull Guideline guidelineRightEdge,
      @NonNull View pickupSurface, @NonNull TextView pickupText, @NonNull View swipeCloseLine,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.chevronDelivery = chevronDelivery;
    this.chevronPickup = chevronPickup;
    this.deliverySurface = deliverySurface;
    this.deliveryText = deliveryText;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.pickupSurface = pickupSurface;
    this.pickupText = pickupText;
    this.swipeCloseLine = swipeCloseLine;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The returned view is the one bind received, so for inflate callers it is the inflated root
    // rather than any parent.
    return rootView;
  }

  @NonNull
  public static CartV5BottomDeliveryMethodDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's own layout params from the XML are not applied and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5BottomDeliveryMethodDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, which keeps the returned view equal to the layout
    // root. A given parent only lends layout params to that root.
    View root = inflater.inflate(R.layout.cart_v5_bottom_delivery_method_dialog, parent, false);
    // Setting this to true with a null parent fails, because addView is called on the parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already in the parent, if requested, before bind runs, so it stays attached even
    // when bind throws.
    return bind(root);
  }

  @NonNull
  public static CartV5BottomDeliveryMethodDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw below, with id still set to the id just searched for.
    missingId: {
      id = R.id.chevronDelivery;
      ImageView chevronDelivery = ViewBindings.findChildViewById(rootView, id);
      if (chevronDelivery == null) {
        break missingId;
      }

      // Example: chevronDelivery found but chevronPickup absent leaves id at R.id.chevronPickup,
      // so that is the name in the message and deliverySurface is never looked up.
      id = R.id.chevronPickup;
      ImageView chevronPickup = ViewBindings.findChildViewById(rootView, id);
      if (chevronPickup == null) {
        break missingId;
      }

      id = R.id.deliverySurface;
      View deliverySurface = ViewBindings.findChildViewById(rootView, id);
      if (deliverySurface == null) {
        break missingId;
      }

      id = R.id.deliveryText;
      TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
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

      id = R.id.pickupSurface;
      View pickupSurface = ViewBindings.findChildViewById(rootView, id);
      if (pickupSurface == null) {
        break missingId;
      }

      id = R.id.pickupText;
      TextView pickupText = ViewBindings.findChildViewById(rootView, id);
      if (pickupText == null) {
        break missingId;
      }

      id = R.id.swipeCloseLine;
      View swipeCloseLine = ViewBindings.findChildViewById(rootView, id);
      if (swipeCloseLine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only when all 10 lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error.
      return new CartV5BottomDeliveryMethodDialogBinding((ConstraintLayout) rootView,
          chevronDelivery, chevronPickup, deliverySurface, deliveryText, guidelineLeftEdge,
          guidelineRightEdge, pickupSurface, pickupText, swipeCloseLine, title);
    }
    // Resolves the id to its full resource name so the exception text names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
