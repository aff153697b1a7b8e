/*
 * Wraps the product_details_fragment_characteristic_single_line_item layout, exposing its
 * descriptionText and titleText views and a divider as typed fields. The inflate overloads build
 * the tree from that layout and send its root to bind, which searches for the three ids in turn
 * and builds the binding only when all exist. A missing id raises a NullPointerException naming
 * it, and the root must be a ConstraintLayout for the final cast to succeed.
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

public final class ProductDetailsFragmentCharacteristicSingleLineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionText;

  /**
   * Held as a plain View, so any call beyond base View methods needs a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  private ProductDetailsFragmentCharacteristicSingleLineItemBinding(
      @NonNull ConstraintLayout rootView, @NonNull TextView descriptionText, @NonNull View divider,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.divider = divider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsFragmentCharacteristicSingleLineItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailsFragmentCharacteristicSingleLineItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params for that container without the
    // inflater attaching it, so the value returned here is the root itself and can go straight to
    // bind.
    View root = inflater.inflate(R.layout.product_details_fragment_characteristic_single_line_item, parent, false);
    // A null parent with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsFragmentCharacteristicSingleLineItemBinding bind(
      @NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ProductDetailsFragmentCharacteristicSingleLineItemBinding((ConstraintLayout) rootView,
          descriptionText, divider, titleText);
    }
    // Example: if titleText is the only id absent, the first two lookups succeed, id ends as
    // R.id.titleText, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
