/*
 * Binds the dialog_order_edit_success layout: inflate creates the view tree, and bind resolves six
 * children by id (two TextViews, a plain View, an ImageView and two Guidelines) into final fields
 * held next to the ConstraintLayout root. Lookups run in a fixed order and stop at the first id
 * that cannot be found, so a successfully built object has every field non-null. The binding holds
 * no other state, and callers read the public fields directly.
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

public final class DialogOrderEditSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertText;

  @NonNull
  public final View btnSurface;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final ImageView iv;

  /**
   * Guidelines are invisible ConstraintLayout helpers that only position other views, yet bind
   * still requires both to be present.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  private DialogOrderEditSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertText, @NonNull View btnSurface, @NonNull TextView btnText,
      @NonNull ImageView iv, @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.alertText = alertText;
    this.btnSurface = btnSurface;
    this.btnText = btnText;
    this.iv = iv;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderEditSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderEditSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. Attaching happens afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_order_edit_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderEditSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching, so a break out of this block leaves id
    // naming the view that was not found. For example, if alertText exists but btnSurface does
    // not, the exception names btnSurface and the ids after it are never looked up.
    missingId: {
      id = R.id.alertText;
      TextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.btnSurface;
      View btnSurface = ViewBindings.findChildViewById(rootView, id);
      if (btnSurface == null) {
        break missingId;
      }

      id = R.id.btnText;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout, so a root of any other type
      // passed to bind fails here with ClassCastException.
      return new DialogOrderEditSuccessBinding((ConstraintLayout) rootView, alertText, btnSurface,
          btnText, iv, leftGuideline, rightGuideline);
    }
    // getResourceName turns the numeric id into a string ending in id/ and the view's entry name,
    // so the message names the view rather than printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
