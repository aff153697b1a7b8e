/*
 * Binds the three text views of the account_stats_details_row_item layout (amount, percent and
 * title) under a ConstraintLayout root. inflate delegates to bind, which fails fast with a
 * NullPointerException naming the first missing id, so any binding that exists holds all three.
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

public final class AccountStatsDetailsRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this. All three view arguments are TextViews, so their order must match the
   * call there or the fields would point at the wrong views.
   */
  private AccountStatsDetailsRowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amount, @NonNull TextView percent, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.percent = percent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountStatsDetailsRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountStatsDetailsRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the row's layout params be resolved against it, while the tree stays
    // detached until the addView below.
    View root = inflater.inflate(R.layout.account_stats_details_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountStatsDetailsRowItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run amount, percent, then title. If both amount and title are absent, the message
    // names only amount.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the row's root is not a ConstraintLayout.
      return new AccountStatsDetailsRowItemBinding((ConstraintLayout) rootView, amount, percent,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
