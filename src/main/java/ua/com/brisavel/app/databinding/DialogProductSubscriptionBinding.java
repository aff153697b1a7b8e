/*
 * Binds the dialog_product_subscription layout: inflate builds the view tree, and bind looks up
 * six children (two ImageViews, a plain View and three TextViews) under a ConstraintLayout root.
 * Every lookup is required. The first one that returns null ends the sequence, and bind throws
 * with that view's resource name. Callers use the public fields and getRoot, which returns the
 * same root that was passed to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class DialogProductSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBell;

  @NonNull
  public final ImageView imageBgCircle;

  @NonNull
  public final View swipeControl;

  @NonNull
  public final TextView textInfo1;

  @NonNull
  public final TextView textInfo2;

  @NonNull
  public final TextView tvOK;

  private DialogProductSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBell, @NonNull ImageView imageBgCircle, @NonNull View swipeControl,
      @NonNull TextView textInfo1, @NonNull TextView textInfo2, @NonNull TextView tvOK) {
    this.rootView = rootView;
    this.imageBell = imageBell;
    this.imageBgCircle = imageBgCircle;
    this.swipeControl = swipeControl;
    this.textInfo1 = textInfo1;
    this.textInfo2 = textInfo2;
    this.tvOK = tvOK;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate returning the layout's root instead of parent while still
    // letting parent shape its layout params. The manual addView below needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_product_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductSubscriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so that a break leaves the failing id behind. For example, if
    // imageBell and imageBgCircle are found but swipeControl is not, the exception names
    // swipeControl and textInfo1 onward are never checked.
    missingId: {
      id = R.id.imageBell;
      ImageView imageBell = ViewBindings.findChildViewById(rootView, id);
      if (imageBell == null) {
        break missingId;
      }

      id = R.id.imageBgCircle;
      ImageView imageBgCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageBgCircle == null) {
        break missingId;
      }

      id = R.id.swipeControl;
      View swipeControl = ViewBindings.findChildViewById(rootView, id);
      if (swipeControl == null) {
        break missingId;
      }

      id = R.id.textInfo1;
      TextView textInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (textInfo1 == null) {
        break missingId;
      }

      id = R.id.textInfo2;
      TextView textInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (textInfo2 == null) {
        break missingId;
      }

      id = R.id.tvOK;
      TextView tvOK = ViewBindings.findChildViewById(rootView, id);
      if (tvOK == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout. Any other root type
      // fails with ClassCastException even when all six children are found.
      return new DialogProductSubscriptionBinding((ConstraintLayout) rootView, imageBell,
          imageBgCircle, swipeControl, textInfo1, textInfo2, tvOK);
    }
    // Only a break reaches this point. getResourceName converts id into a readable resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
