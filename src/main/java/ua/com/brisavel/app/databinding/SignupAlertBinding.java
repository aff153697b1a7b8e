/*
 * Binds the signup_alert layout: two text lines, an image, a button made of a surface view and a
 * label, and two guidelines, all under a ConstraintLayout root. inflate builds the tree and calls
 * bind, which resolves seven ids in a fixed order and throws naming the first one absent. The
 * binding holds only references; click handling and text are set by the caller.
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

public final class SignupAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertText1;

  @NonNull
  public final TextView alertText2;

  /**
   * Typed only as View, so a caller needing a specific subclass must cast; btnText is a separate
   * field found by its own id.
   */
  @NonNull
  public final View btnSurface;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final ImageView iv;

  /**
   * The guidelines only position other views and carry no content to fill.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * Private; reached only from bind with all seven views already found.
   */
  private SignupAlertBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alertText1,
      @NonNull TextView alertText2, @NonNull View btnSurface, @NonNull TextView btnText,
      @NonNull ImageView iv, @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.alertText1 = alertText1;
    this.alertText2 = alertText2;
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
  public static SignupAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.signup_alert, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupAlertBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // The order of checks decides the error. For example, if alertText1 exists but alertText2
      // and iv are missing, the message names alertText2.
      id = R.id.alertText1;
      TextView alertText1 = ViewBindings.findChildViewById(rootView, id);
      if (alertText1 == null) {
        break missingId;
      }

      id = R.id.alertText2;
      TextView alertText2 = ViewBindings.findChildViewById(rootView, id);
      if (alertText2 == null) {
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

      // All seven lookups succeeded; a root that is not a ConstraintLayout fails this cast.
      return new SignupAlertBinding((ConstraintLayout) rootView, alertText1, alertText2, btnSurface,
          btnText, iv, leftGuideline, rightGuideline);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
