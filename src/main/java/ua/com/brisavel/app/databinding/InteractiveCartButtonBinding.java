/*
 * Binds the interactive_cart_button layout, a ConstraintLayout root with seven required children,
 * among them a Guideline and a NumberPickerViewV5 from the app's widget package. inflate produces
 * the view tree, and bind resolves every child by id in declaration order, constructing the
 * binding only if each one is found. A failure at any step throws NullPointerException naming that
 * step's id, so no partly built binding is returned.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.NumberPickerViewV5;

public final class InteractiveCartButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBackground;

  /**
   * A Guideline is a ConstraintLayout positioning helper that is not drawn, yet it has an id and
   * must still be present or bind fails.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final ImageView ic;

  @NonNull
  public final LinearLayout initialLayout;

  @NonNull
  public final NumberPickerViewV5 picker;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textAdded;

  private InteractiveCartButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBackground, @NonNull Guideline centerGuideline, @NonNull ImageView ic,
      @NonNull LinearLayout initialLayout, @NonNull NumberPickerViewV5 picker,
      @NonNull TextView text, @NonNull TextView textAdded) {
    this.rootView = rootView;
    this.btnBackground = btnBackground;
    this.centerGuideline = centerGuideline;
    this.ic = ic;
    this.initialLayout = initialLayout;
    this.picker = picker;
    this.text = text;
    this.textAdded = textAdded;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InteractiveCartButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteractiveCartButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params during inflation; attaching
    // is decided separately below.
    View root = inflater.inflate(R.layout.interactive_cart_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InteractiveCartButtonBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in field order, and each one can break out, so a layout missing
    // several ids reports only the earliest. For example, a layout lacking both ic and text names
    // ic.
    missingId: {
      id = R.id.btnBackground;
      ImageView btnBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnBackground == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.ic;
      ImageView ic = ViewBindings.findChildViewById(rootView, id);
      if (ic == null) {
        break missingId;
      }

      id = R.id.initialLayout;
      LinearLayout initialLayout = ViewBindings.findChildViewById(rootView, id);
      if (initialLayout == null) {
        break missingId;
      }

      id = R.id.picker;
      // Only the id is matched here; the cast to NumberPickerViewV5 assumes the layout declares
      // that custom class at this id.
      NumberPickerViewV5 picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textAdded;
      TextView textAdded = ViewBindings.findChildViewById(rootView, id);
      if (textAdded == null) {
        break missingId;
      }

      return new InteractiveCartButtonBinding((ConstraintLayout) rootView, btnBackground,
          centerGuideline, ic, initialLayout, picker, text, textAdded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
