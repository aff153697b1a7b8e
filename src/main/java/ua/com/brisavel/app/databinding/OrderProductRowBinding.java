/*
 * Binds the order_product_row layout into one object of typed references. That layout is a
 * ConstraintLayout holding a product image, a name, capacity, comment and count, current and old
 * prices with per-unit variants, a divider, two guidelines and three barriers. inflate builds the
 * tree and passes it to bind, which is the only caller of the private constructor. bind resolves
 * all fifteen children by id in a fixed order and throws a NullPointerException naming the first
 * one missing, so a built binding never holds a null field.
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

public final class OrderProductRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView capacity;

  @NonNull
  public final TextView comment;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that position other views and draw nothing
   * themselves; they are still required, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier commentBarrier;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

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
   * Private so that every instance comes from bind, with all lookups already checked.
   */
  private OrderProductRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView capacity,
      @NonNull TextView comment, @NonNull Barrier commentBarrier, @NonNull View divider,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart, @NonNull Barrier priceBarrier,
      @NonNull ImageView productImage, @NonNull TextView productName,
      @NonNull Barrier propertiesBarrier, @NonNull TextView tvCount, @NonNull TextView tvOldPrice,
      @NonNull TextView tvOldPricePerUnit, @NonNull TextView tvPrice,
      @NonNull TextView tvPricePerUnit) {
    this.rootView = rootView;
    this.capacity = capacity;
    this.comment = comment;
    this.commentBarrier = commentBarrier;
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
  public static OrderProductRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means default layout params and no attachment; the caller must add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params; the addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_product_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderProductRowBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookups follow this order, so a layout lacking both commentBarrier and tvPrice reports
    // commentBarrier, the earlier of the two.
    missingId: {
      id = R.id.capacity;
      TextView capacity = ViewBindings.findChildViewById(rootView, id);
      if (capacity == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.commentBarrier;
      // findChildViewById returns its match typed as the declared variable, so a view of another
      // class under this id throws ClassCastException at this assignment instead of the
      // missing-view error.
      Barrier commentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (commentBarrier == null) {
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

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // after every lookup has passed.
      return new OrderProductRowBinding((ConstraintLayout) rootView, capacity, comment,
          commentBarrier, divider, guideEnd, guideStart, priceBarrier, productImage, productName,
          propertiesBarrier, tvCount, tvOldPrice, tvOldPricePerUnit, tvPrice, tvPricePerUnit);
    }
    // Reached only through a break; getResourceName turns the first unresolved id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
