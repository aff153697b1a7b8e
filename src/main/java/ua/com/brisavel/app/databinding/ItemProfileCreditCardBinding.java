/*
 * Binds the item_profile_credit_card layout, exposing its ConstraintLayout root, which also serves
 * as cardFrame, plus two ImageViews and a title TextView. bind reuses the root as cardFrame, then
 * looks up cardIcon, cardTitle and editIcon in that order. It builds the binding only when all
 * three are found; otherwise it throws NullPointerException with the missing id's resource name.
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

public final class ItemProfileCreditCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and getRoot(), cast from the root in bind.
   */
  @NonNull
  public final ConstraintLayout cardFrame;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView editIcon;

  private ItemProfileCreditCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardFrame, @NonNull ImageView cardIcon,
      @NonNull TextView cardTitle, @NonNull ImageView editIcon) {
    this.rootView = rootView;
    this.cardFrame = cardFrame;
    this.cardIcon = cardIcon;
    this.cardTitle = cardTitle;
    this.editIcon = editIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCreditCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken directly from the root, since the child search skips the root itself. If the root is
      // not a ConstraintLayout, this cast throws ClassCastException before any lookup runs.
      ConstraintLayout cardFrame = (ConstraintLayout) rootView;

      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.editIcon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      return new ItemProfileCreditCardBinding((ConstraintLayout) rootView, cardFrame, cardIcon,
          cardTitle, editIcon);
    }
    // Reached only by a break, so id holds the id of the lookup that returned null, e.g.
    // R.id.editIcon when only the last view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
