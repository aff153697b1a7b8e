/*
 * Wraps the chip_time_slot_date layout, whose root element is itself a Material Chip, so getRoot
 * returns the Chip directly. There are no child views to look up; bind just checks the root and
 * casts it.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import ua.com.brisavel.app.R;

public final class ChipTimeSlotDateBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ChipTimeSlotDateBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipTimeSlotDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipTimeSlotDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chip_time_slot_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipTimeSlotDateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the supplied view is not a Chip, for example a root from a
    // different layout.
    return new ChipTimeSlotDateBinding((Chip) rootView);
  }
}
