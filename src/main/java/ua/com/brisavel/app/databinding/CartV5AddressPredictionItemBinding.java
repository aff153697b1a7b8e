/*
 * Binds one row of the cart_v5_address_prediction_item layout: a LinearLayout content container
 * with title and description TextViews. inflate builds the row and calls bind. bind resolves the
 * three ids in order and returns a complete binding, or throws, naming the first missing id. The
 * three-argument inflate lets a list container supply layout params without attaching the row.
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

public final class CartV5AddressPredictionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * content and the two TextViews are separate lookups; bind does not check that the texts are
   * inside this container.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private CartV5AddressPredictionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5AddressPredictionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row's layout_* attributes are not applied, so list adapters should pass
    // their container through the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5AddressPredictionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while not attaching lets the row get proper layout params and leaves
    // adding it to the caller or to the branch below.
    View root = inflater.inflate(R.layout.cart_v5_address_prediction_item, parent, false);
    // A true flag with a null parent throws a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5AddressPredictionItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup sets id first, so a missing description stops the sequence with id on
    // R.id.description, and title is not searched.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root throws ClassCastException.
      return new CartV5AddressPredictionItemBinding((ConstraintLayout) rootView, content,
          description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
