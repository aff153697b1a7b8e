/*
 * Binds the item_profile_credit_card_add layout, whose ConstraintLayout root is exposed twice: as
 * the binding's root and as the cardFrame field. bind takes cardFrame straight from the root and
 * searches only for the title TextView and the icon ImageView, throwing if either is missing.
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

public final class ItemProfileCreditCardAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout cardFrame;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView icon;

  private ItemProfileCreditCardAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardFrame, @NonNull TextView cardTitle, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.cardFrame = cardFrame;
    this.cardTitle = cardTitle;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileCreditCardAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileCreditCardAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_credit_card_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCreditCardAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast instead of searched for, because findChildViewById looks only among the
      // root's descendants and would not find the root's own id. So this step can never break to
      // the throw.
      ConstraintLayout cardFrame = (ConstraintLayout) rootView;

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      // If cardTitle is present but icon is not, id is R.id.icon when the block is left, and the
      // message names the icon resource.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ItemProfileCreditCardAddBinding((ConstraintLayout) rootView, cardFrame, cardTitle,
          icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
