/*
 * Binds the views of the receipt_total_item layout: titled sums, a total, and a RecyclerView for
 * discount rows. inflate creates the tree and defers to bind, and bind walks a fixed list of
 * eleven ids, failing fast with the first one that is absent. The resulting object only hands out
 * view references. Filling the texts and giving rvDiscounts an adapter and layout manager is left
 * to the caller, since nothing here configures them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class ReceiptTotalItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView discountSum;

  @NonNull
  public final TextView discountSumTitle;

  @NonNull
  public final Barrier discountsBarrier;

  @NonNull
  public final TextView goodsPrice;

  @NonNull
  public final TextView goodsTitle;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView priceTotal;

  @NonNull
  public final TextView priceTotalTitle;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * Exposed as a bare RecyclerView; it shows no rows until the caller sets an adapter and a layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvDiscounts;

  @NonNull
  public final TextView title;

  /**
   * Stores the references found by bind unchanged; the private access keeps construction behind
   * the checks in bind.
   */
  private ReceiptTotalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView discountSum, @NonNull TextView discountSumTitle,
      @NonNull Barrier discountsBarrier, @NonNull TextView goodsPrice,
      @NonNull TextView goodsTitle, @NonNull Guideline leftGuideline,
      @NonNull TextView priceTotal, @NonNull TextView priceTotalTitle,
      @NonNull Guideline rightGuideline, @NonNull RecyclerView rvDiscounts,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.discountSum = discountSum;
    this.discountSumTitle = discountSumTitle;
    this.discountsBarrier = discountsBarrier;
    this.goodsPrice = goodsPrice;
    this.goodsTitle = goodsTitle;
    this.leftGuideline = leftGuideline;
    this.priceTotal = priceTotal;
    this.priceTotalTitle = priceTotalTitle;
    this.rightGuideline = rightGuideline;
    this.rvDiscounts = rvDiscounts;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptTotalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, so the root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptTotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; the decision is applied by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.receipt_total_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    // Returns the same binding whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static ReceiptTotalItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // The lookup order sets which id is reported. If both discountSum and title are absent, the
      // message names discountSum, because it is checked first.
      id = R.id.discountSum;
      TextView discountSum = ViewBindings.findChildViewById(rootView, id);
      if (discountSum == null) {
        break missingId;
      }

      id = R.id.discountSumTitle;
      TextView discountSumTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountSumTitle == null) {
        break missingId;
      }

      id = R.id.discountsBarrier;
      Barrier discountsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (discountsBarrier == null) {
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

      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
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

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.rvDiscounts;
      // Typed as RecyclerView; the layout must declare that type, or a subclass, under this id.
      RecyclerView rvDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscounts == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ReceiptTotalItemBinding((ConstraintLayout) rootView, discountSum,
          discountSumTitle, discountsBarrier, goodsPrice, goodsTitle, leftGuideline, priceTotal,
          priceTotalTitle, rightGuideline, rvDiscounts, title);
    }
    // Converts the id left by the break into its resource name so the error states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
