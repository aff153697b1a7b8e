/*
 * Binds the order_row layout into typed references. That layout is a ConstraintLayout showing an
 * order's number, date, status, price and delivery method, preorder and express labels, a next
 * icon and six product image views grouped under orderImages. inflate builds the tree and hands it
 * to bind, which finds all nineteen children by id and throws a NullPointerException naming the
 * first absent one. The six image views are searched from the root like every other child, so
 * their lookups do not depend on whether they sit inside orderImages.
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
import ua.com.brisavel.app.widget.ExpressLabelView;

public final class OrderRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deliveryMethodTitle;

  /**
   * The four guidelines are layout-only anchors that draw no content, yet each must exist for bind
   * to succeed.
   */
  @NonNull
  public final Guideline guideCenter;

  @NonNull
  public final Guideline guideCenterToEnd;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView icNext;

  /**
   * ExpressLabelView is a custom view from the app's widget package; bind only locates it and does
   * not configure it.
   */
  @NonNull
  public final ExpressLabelView labelExpress;

  @NonNull
  public final ConstraintLayout orderImages;

  @NonNull
  public final ImageView orderImgA;

  @NonNull
  public final ImageView orderImgB;

  @NonNull
  public final ImageView orderImgC;

  @NonNull
  public final ImageView orderImgD;

  @NonNull
  public final ImageView orderImgE;

  @NonNull
  public final ImageView orderImgF;

  @NonNull
  public final TextView preorderLabel;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderStatus;

  /**
   * Private so that every instance comes from bind, with all nineteen lookups already checked.
   */
  private OrderRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deliveryMethodTitle, @NonNull Guideline guideCenter,
      @NonNull Guideline guideCenterToEnd, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull ImageView icNext,
      @NonNull ExpressLabelView labelExpress, @NonNull ConstraintLayout orderImages,
      @NonNull ImageView orderImgA, @NonNull ImageView orderImgB, @NonNull ImageView orderImgC,
      @NonNull ImageView orderImgD, @NonNull ImageView orderImgE, @NonNull ImageView orderImgF,
      @NonNull TextView preorderLabel, @NonNull TextView tvOrderDate,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderPrice,
      @NonNull TextView tvOrderStatus) {
    this.rootView = rootView;
    this.deliveryMethodTitle = deliveryMethodTitle;
    this.guideCenter = guideCenter;
    this.guideCenterToEnd = guideCenterToEnd;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.icNext = icNext;
    this.labelExpress = labelExpress;
    this.orderImages = orderImages;
    this.orderImgA = orderImgA;
    this.orderImgB = orderImgB;
    this.orderImgC = orderImgC;
    this.orderImgD = orderImgD;
    this.orderImgE = orderImgE;
    this.orderImgF = orderImgF;
    this.preorderLabel = preorderLabel;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderStatus = tvOrderStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means default layout params and no attachment; the caller adds getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is used only for layout params; the addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderRowBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The nineteen lookups run in this order, so if labelExpress and orderImgC are both missing,
    // the message names labelExpress.
    missingId: {
      id = R.id.deliveryMethodTitle;
      TextView deliveryMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodTitle == null) {
        break missingId;
      }

      id = R.id.guideCenter;
      Guideline guideCenter = ViewBindings.findChildViewById(rootView, id);
      if (guideCenter == null) {
        break missingId;
      }

      id = R.id.guideCenterToEnd;
      Guideline guideCenterToEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideCenterToEnd == null) {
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

      id = R.id.icNext;
      ImageView icNext = ViewBindings.findChildViewById(rootView, id);
      if (icNext == null) {
        break missingId;
      }

      id = R.id.labelExpress;
      // The found view is cast to ExpressLabelView at this assignment, so a view of another class
      // under this id throws ClassCastException instead of the missing-view error.
      ExpressLabelView labelExpress = ViewBindings.findChildViewById(rootView, id);
      if (labelExpress == null) {
        break missingId;
      }

      id = R.id.orderImages;
      // orderImages is required as a field of its own, even though each of its image views is also
      // looked up separately below.
      ConstraintLayout orderImages = ViewBindings.findChildViewById(rootView, id);
      if (orderImages == null) {
        break missingId;
      }

      id = R.id.orderImgA;
      // Each of the six image slots, orderImgA to orderImgF, is required; a layout that lacks any
      // one of these ids makes bind throw.
      ImageView orderImgA = ViewBindings.findChildViewById(rootView, id);
      if (orderImgA == null) {
        break missingId;
      }

      id = R.id.orderImgB;
      ImageView orderImgB = ViewBindings.findChildViewById(rootView, id);
      if (orderImgB == null) {
        break missingId;
      }

      id = R.id.orderImgC;
      ImageView orderImgC = ViewBindings.findChildViewById(rootView, id);
      if (orderImgC == null) {
        break missingId;
      }

      id = R.id.orderImgD;
      ImageView orderImgD = ViewBindings.findChildViewById(rootView, id);
      if (orderImgD == null) {
        break missingId;
      }

      id = R.id.orderImgE;
      ImageView orderImgE = ViewBindings.findChildViewById(rootView, id);
      if (orderImgE == null) {
        break missingId;
      }

      id = R.id.orderImgF;
      ImageView orderImgF = ViewBindings.findChildViewById(rootView, id);
      if (orderImgF == null) {
        break missingId;
      }

      id = R.id.preorderLabel;
      TextView preorderLabel = ViewBindings.findChildViewById(rootView, id);
      if (preorderLabel == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      TextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvOrderPrice;
      TextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // only after every lookup has passed.
      return new OrderRowBinding((ConstraintLayout) rootView, deliveryMethodTitle, guideCenter,
          guideCenterToEnd, guideEnd, guideStart, icNext, labelExpress, orderImages, orderImgA,
          orderImgB, orderImgC, orderImgD, orderImgE, orderImgF, preorderLabel, tvOrderDate,
          tvOrderNumber, tvOrderPrice, tvOrderStatus);
    }
    // Reached only through a break; getResourceName turns the first unresolved id into a readable
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
