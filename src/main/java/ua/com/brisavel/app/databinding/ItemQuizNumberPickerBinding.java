/*
 * Binds the item_quiz_number_picker layout, pairing the app's NumberPickerView with a text view,
 * into a holder of final fields. Callers go through inflate, which builds the tree and delegates
 * to bind, or call bind directly on a tree they already have; either way every field is set once
 * in the private constructor and never changes.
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
import ua.com.brisavel.app.widget.NumberPickerView;

public final class ItemQuizNumberPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPickerView picker;

  @NonNull
  public final TextView text;

  private ItemQuizNumberPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPickerView picker, @NonNull TextView text) {
    this.rootView = rootView;
    this.picker = picker;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizNumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_quiz_number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizNumberPickerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.picker;
      // The declared type is NumberPickerView, so a view with this ID of another class fails with
      // a ClassCastException at this assignment rather than giving null.
      NumberPickerView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; picker is checked first, so if both are missing
      // the error names picker.
      return new ItemQuizNumberPickerBinding((ConstraintLayout) rootView, picker, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
