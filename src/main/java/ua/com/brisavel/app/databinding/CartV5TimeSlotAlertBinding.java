/*
 * Binds the cart_v5_time_slot_alert layout to typed view references. Both inflate overloads build
 * the view tree and then hand its root to bind. bind looks up six child views by id and creates
 * the object only if all of them are found, so every caller gets the same checks and the same
 * failure.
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

public final class CartV5TimeSlotAlertBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to ConstraintLayout, so a layout with a different
   * root type fails with a ClassCastException.
   */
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

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  private CartV5TimeSlotAlertBinding(@NonNull ConstraintLayout rootView,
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
  public static CartV5TimeSlotAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5TimeSlotAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs, while the parent still supplies layout params. With attachToParent true the root is
    // added afterwards, so a non-null parent is then required.
    View root = inflater.inflate(R.layout.cart_v5_time_slot_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5TimeSlotAlertBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A missing view breaks out of this block and skips the constructor. If alertText is found but
    // btnSurface is not, id still holds R.id.btnSurface when the throw below runs.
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

      return new CartV5TimeSlotAlertBinding((ConstraintLayout) rootView, alertText, btnSurface,
          btnText, iv, leftGuideline, rightGuideline);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
