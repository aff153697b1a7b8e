/*
 * Gives typed access to the views of the cart_v5_out_of_stock_dialog layout: cancel and delete
 * surfaces with their texts, a description, two guidelines and a swipe line. The inflate overloads
 * create the layout and pass its root to bind, which may also be called on an existing root. bind
 * checks each required id in a fixed order and throws on the first one missing, so a returned
 * object always has every field set.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class CartV5OutOfStockDialogBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind casts the root to ConstraintLayout, which throws
   * ClassCastException for any other root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cancelBtnSurface;

  @NonNull
  public final TextView cancelBtnText;

  @NonNull
  public final View deleteBtnSurface;

  @NonNull
  public final TextView deleteBtnText;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  @NonNull
  public final View swipeCloseLine;

  /**
   * Private, so instances come only from bind after all lookups have succeeded.
   */
  private CartV5OutOfStockDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cancelBtnSurface, @NonNull TextView cancelBtnText,
      @NonNull View deleteBtnSurface, @NonNull TextView deleteBtnText,
      @NonNull TextView description, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull View swipeCloseLine) {
    this.rootView = rootView;
    this.cancelBtnSurface = cancelBtnSurface;
    this.cancelBtnText = cancelBtnText;
    this.deleteBtnSurface = deleteBtnSurface;
    this.deleteBtnText = deleteBtnText;
    this.description = description;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.swipeCloseLine = swipeCloseLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5OutOfStockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5OutOfStockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned for bind; when attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cart_v5_out_of_stock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5OutOfStockDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it holding the first missing id; if both
    // description and swipeCloseLine are missing, description is reported because it is checked
    // earlier.
    missingId: {
      id = R.id.cancelBtnSurface;
      View cancelBtnSurface = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtnSurface == null) {
        break missingId;
      }

      id = R.id.cancelBtnText;
      TextView cancelBtnText = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtnText == null) {
        break missingId;
      }

      id = R.id.deleteBtnSurface;
      View deleteBtnSurface = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtnSurface == null) {
        break missingId;
      }

      id = R.id.deleteBtnText;
      TextView deleteBtnText = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtnText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      id = R.id.swipeCloseLine;
      View swipeCloseLine = ViewBindings.findChildViewById(rootView, id);
      if (swipeCloseLine == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the two guideline arguments share a type, so their
      // order must match the constructor.
      return new CartV5OutOfStockDialogBinding((ConstraintLayout) rootView, cancelBtnSurface,
          cancelBtnText, deleteBtnSurface, deleteBtnText, description, guidelineLeftEdge,
          guidelineRightEdge, swipeCloseLine);
    }
    // With deleteBtnText missing, for example, id equals R.id.deleteBtnText and the message ends
    // with its resource name, such as :id/deleteBtnText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
