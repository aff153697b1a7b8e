/*
 * Holds the timer_undo_view layout's root ConstraintLayout together with its DonutProgress radial
 * bar and two text views. Inflation goes through bind, which requires radialBar, undoButton and
 * undoTitle in that order and throws a NullPointerException naming the first one it cannot find.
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

import com.github.lzyzsd.circleprogress.DonutProgress;

import ua.com.brisavel.app.R;

public final class TimerUndoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DonutProgress radialBar;

  @NonNull
  public final TextView undoButton;

  @NonNull
  public final TextView undoTitle;

  private TimerUndoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DonutProgress radialBar, @NonNull TextView undoButton,
      @NonNull TextView undoTitle) {
    this.rootView = rootView;
    this.radialBar = radialBar;
    this.undoButton = undoButton;
    this.undoTitle = undoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerUndoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerUndoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done explicitly below, and asking
    // to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.timer_undo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerUndoViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several are missing: with both undoButton
      // and undoTitle absent, the exception names undoButton.
      id = R.id.radialBar;
      DonutProgress radialBar = ViewBindings.findChildViewById(rootView, id);
      if (radialBar == null) {
        break missingId;
      }

      id = R.id.undoButton;
      TextView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.undoTitle;
      TextView undoTitle = ViewBindings.findChildViewById(rootView, id);
      if (undoTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new TimerUndoViewBinding((ConstraintLayout) rootView, radialBar, undoButton,
          undoTitle);
    }
    // Reached only through a break, when id holds the last ID searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
