/*
 * Binds the wish_list_create_dialog layout, whose root ConstraintLayout holds fourteen required
 * children: the btnClose and btnClearText image views, cancel and save views with their text
 * labels, a description, the etName EditText, two Guidelines, a loading background with a
 * ProgressBar, a title and a toolbar view. Either inflate overload inflates the layout and hands
 * the root to bind. bind resolves each child in parameter order and either returns a fully
 * populated binding or throws with the first missing ID.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class WishListCreateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClearText;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as plain View, so only View methods such as click listeners apply without a cast; its
   * label is the separate cancelBtnBtnText field.
   */
  @NonNull
  public final View cancelBtn;

  @NonNull
  public final TextView cancelBtnBtnText;

  @NonNull
  public final TextView description;

  @NonNull
  public final EditText etName;

  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  /**
   * Held alongside progressBar; this binding only exposes them and sets no visibility itself.
   */
  @NonNull
  public final View loadingBackground;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View saveBtn;

  @NonNull
  public final TextView saveBtnBtnText;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbar;

  private WishListCreateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClearText, @NonNull ImageView btnClose, @NonNull View cancelBtn,
      @NonNull TextView cancelBtnBtnText, @NonNull TextView description, @NonNull EditText etName,
      @NonNull Guideline guidelineLeftEdge, @NonNull Guideline guidelineRightEdge,
      @NonNull View loadingBackground, @NonNull ProgressBar progressBar, @NonNull View saveBtn,
      @NonNull TextView saveBtnBtnText, @NonNull TextView title, @NonNull View toolbar) {
    this.rootView = rootView;
    this.btnClearText = btnClearText;
    this.btnClose = btnClose;
    this.cancelBtn = cancelBtn;
    this.cancelBtnBtnText = cancelBtnBtnText;
    this.description = description;
    this.etName = etName;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.loadingBackground = loadingBackground;
    this.progressBar = progressBar;
    this.saveBtn = saveBtn;
    this.saveBtnBtnText = saveBtnBtnText;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishListCreateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishListCreateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but attachToRoot false, so the same root is
    // returned in both cases; a null parent combined with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.wish_list_create_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishListCreateDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Every lookup below follows the same pattern: store the ID, look it up, break on null; the
    // break skips the return, so the constructor is reached only when all fourteen are present.
    missingId: {
      id = R.id.btnClearText;
      ImageView btnClearText = ViewBindings.findChildViewById(rootView, id);
      if (btnClearText == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      View cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cancelBtnBtnText;
      TextView cancelBtnBtnText = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtnBtnText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // etName must resolve to an EditText; because the generic result is cast on assignment, a
      // different view type under this ID throws ClassCastException instead of being reported as
      // missing.
      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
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

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      View saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.saveBtnBtnText;
      TextView saveBtnBtnText = ViewBindings.findChildViewById(rootView, id);
      if (saveBtnBtnText == null) {
        break missingId;
      }

      // Order matters for diagnostics: with both title and toolbar missing, the exception names
      // title, since it is searched first.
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

      // The root cast requires the inflated root itself to be a ConstraintLayout; any other root
      // type throws ClassCastException.
      return new WishListCreateDialogBinding((ConstraintLayout) rootView, btnClearText, btnClose,
          cancelBtn, cancelBtnBtnText, description, etName, guidelineLeftEdge, guidelineRightEdge,
          loadingBackground, progressBar, saveBtn, saveBtnBtnText, title, toolbar);
    }
    // For an absent saveBtn, id is R.id.saveBtn here and the message reads "Missing required view
    // with ID: " followed by that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
