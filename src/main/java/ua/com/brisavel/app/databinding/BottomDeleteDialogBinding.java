/*
 * Collects typed, final references to the views of the bottom_delete_dialog layout, including a
 * description text and a single ivDelete icon. inflate builds the tree and passes its root to
 * bind, which finds ten required children by id in a fixed order; only when all are present does
 * it call the private constructor, so every field of a returned binding is non-null. getRoot
 * returns the same ConstraintLayout that bind was given.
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

public final class BottomDeleteDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each button is bound as a plain View surface plus a separate TextView label, so a click
   * listener and the label text are set on different fields.
   */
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
  public final ImageView ivDelete;

  @NonNull
  public final View swipeCloseLine;

  @NonNull
  public final TextView title;

  private BottomDeleteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cancelBtnSurface, @NonNull TextView cancelBtnText,
      @NonNull View deleteBtnSurface, @NonNull TextView deleteBtnText,
      @NonNull TextView description, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull ImageView ivDelete,
      @NonNull View swipeCloseLine, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtnSurface = cancelBtnSurface;
    this.cancelBtnText = cancelBtnText;
    this.deleteBtnSurface = deleteBtnSurface;
    this.deleteBtnText = deleteBtnText;
    this.description = description;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.ivDelete = ivDelete;
    this.swipeCloseLine = swipeCloseLine;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, because LayoutInflater would otherwise return the
    // parent instead of the layout root that bind needs; a null parent with attachToParent true
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDeleteDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow this order and the first null wins: if description and ivDelete are both
      // missing, id holds R.id.description when the block is left.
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

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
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

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here, after all ten lookups succeed.
      return new BottomDeleteDialogBinding((ConstraintLayout) rootView, cancelBtnSurface,
          cancelBtnText, deleteBtnSurface, deleteBtnText, description, guidelineLeftEdge,
          guidelineRightEdge, ivDelete, swipeCloseLine, title);
    }
    // getResourceName yields the package:type/entry form, for example
    // ua.com.brisavel.app:id/title, so the error names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
