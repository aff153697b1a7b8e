/*
 * Gives the caller typed, final references to the views of the bottom_cancel_edit_dialog layout.
 * Both inflate overloads build the view tree and pass its root to bind, which resolves ten child
 * views by id in a fixed order and hands them to the private constructor, so a returned binding
 * never holds a null field. A missing child makes bind throw rather than return a partial object,
 * and getRoot yields the top-level ConstraintLayout for the caller to show.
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

public final class BottomCancelEditDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cancelBtnSurface;

  @NonNull
  public final TextView cancelBtnText;

  @NonNull
  public final View editBtnSurface;

  @NonNull
  public final TextView editBtnText;

  /**
   * Guidelines draw nothing but are still required; a layout without either one makes bind throw.
   */
  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final View swipeCloseLine;

  @NonNull
  public final TextView title;

  private BottomCancelEditDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cancelBtnSurface, @NonNull TextView cancelBtnText,
      @NonNull View editBtnSurface, @NonNull TextView editBtnText,
      @NonNull Guideline guidelineLeftEdge, @NonNull Guideline guidelineRightEdge,
      @NonNull ImageView ivCancel, @NonNull ImageView ivEdit, @NonNull View swipeCloseLine,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtnSurface = cancelBtnSurface;
    this.cancelBtnText = cancelBtnText;
    this.editBtnSurface = editBtnSurface;
    this.editBtnText = editBtnText;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.ivCancel = ivCancel;
    this.ivEdit = ivEdit;
    this.swipeCloseLine = swipeCloseLine;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomCancelEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one, so the caller supplies them when it
    // adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCancelEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so LayoutInflater returns the layout root rather than the parent, while
    // a given parent still shapes its layout params; attaching is then done by hand, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_cancel_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCancelEditDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Checks run top to bottom and stop at the first miss: with cancelBtnText and title both
      // absent, the message names only cancelBtnText. findChildViewById searches the root's
      // descendants, never the root itself.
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

      id = R.id.editBtnSurface;
      View editBtnSurface = ViewBindings.findChildViewById(rootView, id);
      if (editBtnSurface == null) {
        break missingId;
      }

      id = R.id.editBtnText;
      TextView editBtnText = ViewBindings.findChildViewById(rootView, id);
      if (editBtnText == null) {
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

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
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

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout; each typed
      // lookup above fails the same way if its id belongs to a view of another class.
      return new BottomCancelEditDialogBinding((ConstraintLayout) rootView, cancelBtnSurface,
          cancelBtnText, editBtnSurface, editBtnText, guidelineLeftEdge, guidelineRightEdge,
          ivCancel, ivEdit, swipeCloseLine, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
