/*
 * Holds typed references to the views of the receipt_product_item layout so a caller can fill one
 * product row without repeated id lookups. An instance is made in one of two ways: inflate builds
 * the view tree and passes it to bind, or bind is called directly on a tree that is already
 * inflated. bind looks up every expected child by id and either builds the object or throws,
 * naming the first id it could not find. All fields are final, and getRoot returns the
 * ConstraintLayout at the top of the tree.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class ReceiptProductItemBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts the view it is given to ConstraintLayout, so a layout with any
   * other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView capacity;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  /**
   * Barrier and Guideline fields are ConstraintLayout helpers that position other views and draw
   * no content of their own.
   */
  @NonNull
  public final Barrier priceBarrier;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final Barrier propertiesBarrier;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvOldPricePerUnit;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPricePerUnit;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ReceiptProductItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView capacity,
      @NonNull View divider, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull Barrier priceBarrier, @NonNull ImageView productImage,
      @NonNull TextView productName, @NonNull Barrier propertiesBarrier,
      @NonNull TextView tvCount, @NonNull TextView tvOldPrice, @NonNull TextView tvOldPricePerUnit,
      @NonNull TextView tvPrice, @NonNull TextView tvPricePerUnit) {
    this.rootView = rootView;
    this.capacity = capacity;
    this.divider = divider;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.priceBarrier = priceBarrier;
    this.productImage = productImage;
    this.productName = productName;
    this.propertiesBarrier = propertiesBarrier;
    this.tvCount = tvCount;
    this.tvOldPrice = tvOldPrice;
    this.tvOldPricePerUnit = tvOldPricePerUnit;
    this.tvPrice = tvPrice;
    this.tvPricePerUnit = tvPricePerUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params of that parent's
    // type from the root's layout attributes, yet leaves attaching to the code below.
    View root = inflater.inflate(R.layout.receipt_product_item, parent, false);
    // A true attachToParent needs a non-null parent; the root is appended as the parent's last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptProductItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // Each id is stored before its lookup. For example, if capacity and divider exist but
      // guideEnd does not, id holds R.id.guideEnd at the break and the remaining ten lookups never
      // run.
      id = R.id.capacity;
      // findChildViewById searches the children of rootView, not rootView itself, so the root's
      // own id plays no part.
      TextView capacity = ViewBindings.findChildViewById(rootView, id);
      if (capacity == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.priceBarrier;
      Barrier priceBarrier = ViewBindings.findChildViewById(rootView, id);
      if (priceBarrier == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.propertiesBarrier;
      Barrier propertiesBarrier = ViewBindings.findChildViewById(rootView, id);
      if (propertiesBarrier == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvOldPrice;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tvOldPricePerUnit;
      TextView tvOldPricePerUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPricePerUnit == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPricePerUnit;
      TextView tvPricePerUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePerUnit == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new ReceiptProductItemBinding((ConstraintLayout) rootView, capacity, divider,
          guideEnd, guideStart, priceBarrier, productImage, productName, propertiesBarrier,
          tvCount, tvOldPrice, tvOldPricePerUnit, tvPrice, tvPricePerUnit);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned, so a caller never receives a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
