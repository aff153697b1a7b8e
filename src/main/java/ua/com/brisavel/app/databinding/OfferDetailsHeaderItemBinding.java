/*
 * Binds the offer details header layout, exposing its root and two children: the detailsButton
 * container and the offerTitle text. Either inflate overload builds the layout and delegates to
 * bind, which resolves both children in a fixed order before building the holder.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class OfferDetailsHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout detailsButton;

  @NonNull
  public final TextView offerTitle;

  private OfferDetailsHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout detailsButton, @NonNull TextView offerTitle) {
    this.rootView = rootView;
    this.detailsButton = detailsButton;
    this.offerTitle = offerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferDetailsHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferDetailsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned root this layout, not the parent.
    View root = inflater.inflate(R.layout.offer_details_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferDetailsHeaderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the constructor to the throw. Because id keeps
    // the last id tried, the message names the first missing view; for example, if detailsButton
    // is found and offerTitle is absent, offerTitle is reported.
    missingId: {
      id = R.id.detailsButton;
      LinearLayout detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.offerTitle;
      TextView offerTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other type
      // throws ClassCastException here.
      return new OfferDetailsHeaderItemBinding((ConstraintLayout) rootView, detailsButton,
          offerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
