/*
 * Gives typed access to the views of the account_stats_month_dialog layout, which holds a confirm
 * control, divider views and two NumberPickers for month and year. Both inflate methods end in
 * bind, which checks the seven ids in field order and throws, naming the first absent id, before
 * building an instance. Instances hold their views in final fields and are created only through
 * bind.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class AccountStatsMonthDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View confirmButton;

  @NonNull
  public final TextView confirmButtonText;

  /**
   * A NumberPicker; its range and displayed values are not set here, so whoever uses this binding
   * must configure them before the picker is shown.
   */
  @NonNull
  public final NumberPicker monthSpinner;

  @NonNull
  public final View spinnerBottomDivider;

  @NonNull
  public final View spinnerTopDivider;

  @NonNull
  public final View swipeCloseLine;

  @NonNull
  public final NumberPicker yearSpinner;

  /**
   * Only bind calls this; several parameters are plain View, so passing them in a different order
   * would still compile but mix up the views.
   */
  private AccountStatsMonthDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View confirmButton, @NonNull TextView confirmButtonText,
      @NonNull NumberPicker monthSpinner, @NonNull View spinnerBottomDivider,
      @NonNull View spinnerTopDivider, @NonNull View swipeCloseLine,
      @NonNull NumberPicker yearSpinner) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.confirmButtonText = confirmButtonText;
    this.monthSpinner = monthSpinner;
    this.spinnerBottomDivider = spinnerBottomDivider;
    this.spinnerTopDivider = spinnerTopDivider;
    this.swipeCloseLine = swipeCloseLine;
    this.yearSpinner = yearSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountStatsMonthDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountStatsMonthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root's layout parameters be built for that
    // parent; when attachToParent is true the parent must be non-null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.account_stats_month_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountStatsMonthDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id naming the view that was not found and the
    // code after the block can report it.
    missingId: {
      id = R.id.confirmButton;
      View confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmButtonText;
      TextView confirmButtonText = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonText == null) {
        break missingId;
      }

      id = R.id.monthSpinner;
      NumberPicker monthSpinner = ViewBindings.findChildViewById(rootView, id);
      if (monthSpinner == null) {
        break missingId;
      }

      id = R.id.spinnerBottomDivider;
      View spinnerBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBottomDivider == null) {
        break missingId;
      }

      id = R.id.spinnerTopDivider;
      View spinnerTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTopDivider == null) {
        break missingId;
      }

      id = R.id.swipeCloseLine;
      View swipeCloseLine = ViewBindings.findChildViewById(rootView, id);
      if (swipeCloseLine == null) {
        break missingId;
      }

      id = R.id.yearSpinner;
      NumberPicker yearSpinner = ViewBindings.findChildViewById(rootView, id);
      if (yearSpinner == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the layout's root element
      // to be a ConstraintLayout.
      return new AccountStatsMonthDialogBinding((ConstraintLayout) rootView, confirmButton,
          confirmButtonText, monthSpinner, spinnerBottomDivider, spinnerTopDivider, swipeCloseLine,
          yearSpinner);
    }
    // For example, if yearSpinner alone is absent, id is R.id.yearSpinner at the break and the
    // message ends in id/yearSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
