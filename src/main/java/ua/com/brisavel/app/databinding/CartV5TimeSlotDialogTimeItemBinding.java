/*
 * Binds the cart_v5_time_slot_dialog_time_item layout to typed references for its six child views,
 * with the ConstraintLayout as root. inflate creates the views from the resource and always
 * finishes in bind. bind resolves each id in a fixed order and reaches the constructor only when
 * none is missing. Otherwise it raises an exception naming the first absent view.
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

public final class CartV5TimeSlotDialogTimeItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the supplied view, so that view must itself be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final View extraTextPoint;

  @NonNull
  public final ImageView iconCheck;

  @NonNull
  public final TextView time;

  @NonNull
  public final View topDivider;

  /**
   * Private, so bind is the only way to build the object, and it does so only after every lookup
   * has succeeded.
   */
  private CartV5TimeSlotDialogTimeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull TextView extraText, @NonNull View extraTextPoint,
      @NonNull ImageView iconCheck, @NonNull TextView time, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.extraText = extraText;
    this.extraTextPoint = extraTextPoint;
    this.iconCheck = iconCheck;
    this.time = time;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5TimeSlotDialogTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5TimeSlotDialogTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false here so the inflated root, not the parent, is passed to bind. Adding
    // the view by hand afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cart_v5_time_slot_dialog_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5TimeSlotDialogTimeItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The checks run in the order listed. If both extraText and time are missing, only extraText
    // is reported, because its check breaks out first.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.extraText;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.extraTextPoint;
      View extraTextPoint = ViewBindings.findChildViewById(rootView, id);
      if (extraTextPoint == null) {
        break missingId;
      }

      id = R.id.iconCheck;
      ImageView iconCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new CartV5TimeSlotDialogTimeItemBinding((ConstraintLayout) rootView, bottomDivider,
          extraText, extraTextPoint, iconCheck, time, topDivider);
    }
    // Reached only by a break, with id still holding the failed lookup, which is converted to its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
