/*
 * Binds the receipt_info_item layout: a ConstraintLayout root with three TextViews, a plain View
 * named divider and two Guideline views, each held in a final public field. Callers get an
 * instance from either inflate overload or from bind on an existing root. Every route resolves the
 * six ids in bind before the constructor runs.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class ReceiptInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalDescription;

  @NonNull
  public final TextView description;

  /**
   * Declared as a plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Required by bind just like the visible views, so a layout without this id makes bind throw.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView title;

  private ReceiptInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionalDescription, @NonNull TextView description,
      @NonNull View divider, @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.additionalDescription = additionalDescription;
    this.description = description;
    this.divider = divider;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached so that it is the returned view; adding it to parent
    // happens only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.receipt_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in a fixed order, each breaking out on null with id left at the failing
    // resource; if divider is missing, the search ends before the two guidelines and title are
    // checked.
    missingId: {
      id = R.id.additionalDescription;
      TextView additionalDescription = ViewBindings.findChildViewById(rootView, id);
      if (additionalDescription == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all six views were found; the root must be a ConstraintLayout for the
      // cast.
      return new ReceiptInfoItemBinding((ConstraintLayout) rootView, additionalDescription,
          description, divider, leftGuideline, rightGuideline, title);
    }
    // Names the first missing view by resource name in the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
