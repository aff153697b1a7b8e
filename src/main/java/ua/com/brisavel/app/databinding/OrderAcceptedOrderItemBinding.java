/*
 * Binds the order-accepted order row. It exposes the root, the ConstraintLayout helpers (one
 * barrier plus start and end guidelines), three label views including a custom ExpressLabelView,
 * the order number and price texts, and pay and track buttons, each split into a surface and a
 * text. The inflate overloads build the row and pass its root to bind, which resolves all twelve
 * children in declaration order. The holder is constructed only once every lookup succeeds, so a
 * finished instance never has a null field.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.ExpressLabelView;

public final class OrderAcceptedOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Guideline draw nothing but are still views in the tree, so bind finds them by id
   * like any other child and fails if they are absent.
   */
  @NonNull
  public final Barrier barrierLabels;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  /**
   * Typed as the app's ExpressLabelView, so the layout element with this id must be that class or
   * a subclass, or bind throws ClassCastException when assigning it.
   */
  @NonNull
  public final ExpressLabelView labelExpress;

  @NonNull
  public final TextView labelPreorder;

  @NonNull
  public final TextView labelRegular;

  @NonNull
  public final TextView orderNumber;

  /**
   * Each button is exposed as two fields, a surface View and its TextView, so callers can change
   * the surface and the text separately.
   */
  @NonNull
  public final View payButtonSurface;

  @NonNull
  public final TextView payButtonText;

  @NonNull
  public final TextView price;

  @NonNull
  public final View trackButtonSurface;

  @NonNull
  public final TextView trackButtonText;

  private OrderAcceptedOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierLabels, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull ExpressLabelView labelExpress, @NonNull TextView labelPreorder,
      @NonNull TextView labelRegular, @NonNull TextView orderNumber,
      @NonNull View payButtonSurface, @NonNull TextView payButtonText, @NonNull TextView price,
      @NonNull View trackButtonSurface, @NonNull TextView trackButtonText) {
    this.rootView = rootView;
    this.barrierLabels = barrierLabels;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.labelExpress = labelExpress;
    this.labelPreorder = labelPreorder;
    this.labelRegular = labelRegular;
    this.orderNumber = orderNumber;
    this.payButtonSurface = payButtonSurface;
    this.payButtonText = payButtonText;
    this.price = price;
    this.trackButtonSurface = trackButtonSurface;
    this.trackButtonText = trackButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderAcceptedOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderAcceptedOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so its root is returned; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.order_accepted_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderAcceptedOrderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The twelve lookups run top to bottom, and id is reassigned before each, so when one returns
    // null the break leaves id on exactly that view. For example, a row whose layout lacks price
    // but has everything before it reports price, and trackButtonSurface and trackButtonText are
    // never searched.
    missingId: {
      id = R.id.barrierLabels;
      Barrier barrierLabels = ViewBindings.findChildViewById(rootView, id);
      if (barrierLabels == null) {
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

      id = R.id.labelExpress;
      ExpressLabelView labelExpress = ViewBindings.findChildViewById(rootView, id);
      if (labelExpress == null) {
        break missingId;
      }

      id = R.id.labelPreorder;
      TextView labelPreorder = ViewBindings.findChildViewById(rootView, id);
      if (labelPreorder == null) {
        break missingId;
      }

      id = R.id.labelRegular;
      TextView labelRegular = ViewBindings.findChildViewById(rootView, id);
      if (labelRegular == null) {
        break missingId;
      }

      id = R.id.orderNumber;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.payButtonSurface;
      View payButtonSurface = ViewBindings.findChildViewById(rootView, id);
      if (payButtonSurface == null) {
        break missingId;
      }

      id = R.id.payButtonText;
      TextView payButtonText = ViewBindings.findChildViewById(rootView, id);
      if (payButtonText == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.trackButtonSurface;
      View trackButtonSurface = ViewBindings.findChildViewById(rootView, id);
      if (trackButtonSurface == null) {
        break missingId;
      }

      id = R.id.trackButtonText;
      TextView trackButtonText = ViewBindings.findChildViewById(rootView, id);
      if (trackButtonText == null) {
        break missingId;
      }

      // Arguments must keep the constructor's order; several TextView and View neighbours share a
      // type, so a swap compiles but binds the wrong view.
      return new OrderAcceptedOrderItemBinding((ConstraintLayout) rootView, barrierLabels, guideEnd,
          guideStart, labelExpress, labelPreorder, labelRegular, orderNumber, payButtonSurface,
          payButtonText, price, trackButtonSurface, trackButtonText);
    }
    // Reached only through a break, so id always holds the resource id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
