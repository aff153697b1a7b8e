/*
 * Wraps the product_details_fragment_delivery_item layout, exposing its chevron image and title
 * text as typed fields. Either inflate overload builds the tree and passes its root to bind, which
 * needs both ids present before it casts the root to ConstraintLayout and builds the binding. When
 * a lookup fails, the id of the first absent view is turned into a NullPointerException carrying
 * its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class ProductDetailsFragmentDeliveryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevronView;

  @NonNull
  public final TextView titleText;

  private ProductDetailsFragmentDeliveryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevronView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.chevronView = chevronView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsFragmentDeliveryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailsFragmentDeliveryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params for that container while leaving it
    // unattached, so the returned view is the root and not the parent.
    View root = inflater.inflate(R.layout.product_details_fragment_delivery_item, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsFragmentDeliveryItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.chevronView;
      ImageView chevronView = ViewBindings.findChildViewById(rootView, id);
      if (chevronView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ProductDetailsFragmentDeliveryItemBinding((ConstraintLayout) rootView, chevronView,
          titleText);
    }
    // Example: with chevronView absent, id still holds R.id.chevronView, so the message ends in
    // id/chevronView and titleText is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
