/*
 * Inflates or wraps the wish_list_snack_view layout and exposes its one required child, the
 * TextView actionButton. Every path through inflate reaches bind. bind returns a binding only when
 * actionButton is found below a ConstraintLayout root, and otherwise throws with the ID's resource
 * name.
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

/**
 * View binding for R.layout.wish_list_snack_view. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class WishListSnackViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the view under R.id.actionButton must be a TextView or a subclass such
   * as Button.
   */
  @NonNull
  public final TextView actionButton;

  private WishListSnackViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishListSnackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishListSnackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent by hand. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.wish_list_snack_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishListSnackViewBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.actionButton;
      // The lookup skips the root itself and searches its descendants.
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new WishListSnackViewBinding((ConstraintLayout) rootView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
