/*
 * Binds the account_notifications_empty_item layout to two TextViews and an ImageView under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass the root to bind. bind
 * checks the three ids in order and returns a binding only when all of them are present.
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

public final class AccountNotificationsEmptyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyDescription;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final ImageView illEmpty;

  private AccountNotificationsEmptyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyDescription, @NonNull TextView emptyTitle,
      @NonNull ImageView illEmpty) {
    this.rootView = rootView;
    this.emptyDescription = emptyDescription;
    this.emptyTitle = emptyTitle;
    this.illEmpty = illEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountNotificationsEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params; placing it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountNotificationsEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate does not attach, so it returns the layout's root. An explicit addView follows only
    // when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.account_notifications_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountNotificationsEmptyItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the view that was not
    // found.
    missingId: {
      id = R.id.emptyDescription;
      TextView emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      id = R.id.emptyTitle;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.illEmpty;
      ImageView illEmpty = ViewBindings.findChildViewById(rootView, id);
      if (illEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new AccountNotificationsEmptyItemBinding((ConstraintLayout) rootView, emptyDescription,
          emptyTitle, illEmpty);
    }
    // Example: if only illEmpty is missing, the first two lookups pass, the third breaks, and the
    // message carries the resource name of R.id.illEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
