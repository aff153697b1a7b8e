/*
 * Wraps the time_slot_item_v5 layout, keeping its root ConstraintLayout and five child views (two
 * dividers, two text views and a point view) as final fields. Both inflate overloads end in bind.
 * bind looks up each child by ID in a fixed order and builds the instance only when all five are
 * found; otherwise it throws, naming the first missing ID.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class TimeSlotItemV5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final View extraTextPoint;

  @NonNull
  public final TextView time;

  @NonNull
  public final View topDivider;

  private TimeSlotItemV5Binding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull TextView extraText, @NonNull View extraTextPoint,
      @NonNull TextView time, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.extraText = extraText;
    this.extraTextPoint = extraTextPoint;
    this.time = time;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSlotItemV5Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeSlotItemV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the
    // parent, while attaching happens below; attachToParent true with a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.time_slot_item_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeSlotItemV5Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves it on the failing view: if
      // extraText is absent, the block exits with id equal to R.id.extraText and the message
      // reports that resource name.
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

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new TimeSlotItemV5Binding((ConstraintLayout) rootView, bottomDivider, extraText,
          extraTextPoint, time, topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
