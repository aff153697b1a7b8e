/*
 * Binds the rest_day_item_v5 layout, whose only required child is the ImageView ill inside a
 * ConstraintLayout root. inflate builds the tree and defers to bind, which returns the binding or
 * throws when ill is absent.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class RestDayItemV5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ill;

  /**
   * Private; bind calls it only after the lookup of ill has succeeded.
   */
  private RestDayItemV5Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ill) {
    this.rootView = rootView;
    this.ill = ill;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestDayItemV5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestDayItemV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can make matching layout params; attaching is done
    // below.
    View root = inflater.inflate(R.layout.rest_day_item_v5, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestDayItemV5Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.ill;
      ImageView ill = ViewBindings.findChildViewById(rootView, id);
      if (ill == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new RestDayItemV5Binding((ConstraintLayout) rootView, ill);
    }
    // Only R.id.ill can reach this point, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
