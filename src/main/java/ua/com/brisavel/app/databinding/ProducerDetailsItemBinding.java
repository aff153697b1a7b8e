/*
 * Wraps the producer_details_item layout, a ConstraintLayout whose single exposed child is the
 * titleText view. The inflate methods build the tree and pass its root to bind. bind looks
 * titleText up among the root's descendants and throws a NullPointerException naming its id when
 * it is absent.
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

public final class ProducerDetailsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  private ProducerDetailsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProducerDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProducerDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated item itself is returned; with attachToParent true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.producer_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProducerDetailsItemBinding bind(@NonNull View rootView) {
    // With a single lookup there is no need for the labeled block used elsewhere; the id is named
    // directly when the message is built.
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.titleText)));
    }
    // The root is cast after the lookup, so a root that has titleText but is not a
    // ConstraintLayout fails with ClassCastException.
    return new ProducerDetailsItemBinding((ConstraintLayout) rootView, titleText);
  }
}
