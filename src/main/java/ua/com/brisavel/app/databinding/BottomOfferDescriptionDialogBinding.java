/*
 * Wraps the bottom_offer_description_dialog layout, which has a confirm button, a ScrollView and a
 * description TextView. inflate builds the views and calls bind. bind resolves the three ids in
 * order, and either returns a fully populated binding or throws, naming the first id it could not
 * find.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class BottomOfferDescriptionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout, not a Button, so click handling depends on the caller setting a listener on
   * this container.
   */
  @NonNull
  public final FrameLayout btnConfirm;

  /**
   * Held as its own field, so the caller can reach the scroll container directly, apart from
   * tvDescription.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvDescription;

  private BottomOfferDescriptionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnConfirm, @NonNull ScrollView scrollView,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.scrollView = scrollView;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomOfferDescriptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomOfferDescriptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater a reference for layout params. The false flag keeps attachment
    // under the explicit check below.
    View root = inflater.inflate(R.layout.bottom_offer_description_dialog, parent, false);
    // A null parent with attachToParent true causes a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomOfferDescriptionDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup records its id in id first, so breaking out leaves id on the failing view; e.g.
    // a missing scrollView reports R.id.scrollView even though btnConfirm was found.
    missingId: {
      id = R.id.btnConfirm;
      FrameLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Casting requires the layout root to be a ConstraintLayout, or a ClassCastException is
      // thrown.
      return new BottomOfferDescriptionDialogBinding((ConstraintLayout) rootView, btnConfirm,
          scrollView, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is the fixed prefix followed by the full resource name returned by
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
