/*
 * Binds more_cell_item, a ConstraintLayout root with an ImageView, two Guidelines and a title
 * TextView. inflate builds the tree and calls bind. bind finds the four children by id, in field
 * order, before constructing the instance. If a child is missing, bind throws NullPointerException
 * naming the first id not found.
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

public final class MoreCellItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Filled from the id left_border, while the field name is camelCase. Renaming the id in the
   * layout means changing R.id.left_border in bind.
   */
  @NonNull
  public final Guideline leftBorder;

  @NonNull
  public final Guideline rightBorder;

  @NonNull
  public final TextView titleText;

  private MoreCellItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull Guideline leftBorder, @NonNull Guideline rightBorder,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.leftBorder = leftBorder;
    this.rightBorder = rightBorder;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_cell_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreCellItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The id looked up is left_border, not leftBorder, and a failure message reports the
      // resource name in this snake_case form.
      id = R.id.left_border;
      Guideline leftBorder = ViewBindings.findChildViewById(rootView, id);
      if (leftBorder == null) {
        break missingId;
      }

      id = R.id.right_border;
      Guideline rightBorder = ViewBindings.findChildViewById(rootView, id);
      if (rightBorder == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all four children were found.
      return new MoreCellItemBinding((ConstraintLayout) rootView, imageView, leftBorder,
          rightBorder, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
