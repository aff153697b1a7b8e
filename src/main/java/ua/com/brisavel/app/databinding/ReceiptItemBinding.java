/*
 * Binds the receipt_item layout, a ConstraintLayout root containing a chevron ImageView, two
 * Guidelines and three TextViews, so callers fill those views through fields rather than lookups.
 * inflate builds the tree and delegates to bind, which succeeds only when all six ids resolve
 * under the root.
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

public final class ReceiptItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, after confirming that every argument is non-null.
   */
  private ReceiptItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chevron,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline, @NonNull TextView tvDate,
      @NonNull TextView tvSum, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.tvDate = tvDate;
    this.tvSum = tvSum;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout root comes back; with attachToParent true it
    // is then appended to parent, which must not be null.
    View root = inflater.inflate(R.layout.receipt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in alphabetical order of the field names; a missing tvSum, for example, stops the
    // search with id at R.id.tvSum and leaves tvTime unchecked.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise it throws ClassCastException.
      return new ReceiptItemBinding((ConstraintLayout) rootView, chevron, endGuideline,
          startGuideline, tvDate, tvSum, tvTime);
    }
    // Converts the failing id to its resource name and throws NullPointerException instead of
    // returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
