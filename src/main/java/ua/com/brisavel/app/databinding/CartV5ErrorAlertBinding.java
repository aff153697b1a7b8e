/*
 * Wraps the error alert layout: two text views, a plain view, an image view and left and right
 * guidelines, all under a ConstraintLayout root. inflate creates the tree and calls bind, which
 * looks up the six children in the order they are declared. It builds the binding only when every
 * child is present. Otherwise the first id that fails is turned into its resource name and thrown
 * in a NullPointerException, and the ids after it are not checked.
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

public final class CartV5ErrorAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertText;

  /**
   * Held as a plain View, so this field offers only the base View API.
   */
  @NonNull
  public final View btnSurface;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  private CartV5ErrorAlertBinding(@NonNull ConstraintLayout rootView,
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
  public static CartV5ErrorAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5ErrorAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Attachment is a separate addView call, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cart_v5_error_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5ErrorAlertBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the shared error path knows which one failed. For
    // example, if iv is missing, then alertText, btnSurface and btnText have already resolved, id
    // holds R.id.iv, and leftGuideline and rightGuideline go unchecked.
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

      return new CartV5ErrorAlertBinding((ConstraintLayout) rootView, alertText, btnSurface,
          btnText, iv, leftGuideline, rightGuideline);
    }
    // This is reached only after a failed lookup; the int id is converted back to its name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
