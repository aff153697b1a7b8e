/*
 * Gives typed access to the cart_v5_payment_type_item layout's check icon and text; the inflate
 * overloads build the layout and pass its root to bind, which resolves both ids and throws on the
 * first one missing.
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

public final class CartV5PaymentTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconCheck;

  @NonNull
  public final TextView text;

  private CartV5PaymentTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconCheck, @NonNull TextView text) {
    this.rootView = rootView;
    this.iconCheck = iconCheck;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5PaymentTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5PaymentTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root; when attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cart_v5_payment_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5PaymentTypeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // iconCheck is checked before text, so if both are missing, id still holds R.id.iconCheck when
    // the block is left and the message names iconCheck.
    missingId: {
      id = R.id.iconCheck;
      ImageView iconCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise
      // ClassCastException.
      return new CartV5PaymentTypeItemBinding((ConstraintLayout) rootView, iconCheck, text);
    }
    // getResourceName turns the numeric id into a package:type/entry name, for example ending in
    // :id/text when the text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
