/*
 * Binds the six required views of the account_stats_details_page layout under a ConstraintLayout
 * root. inflate and bind follow one path: inflate the layout detached and optionally add it to the
 * parent. Then look up amount, barrier, divider, percent, rv and title in that order, throwing a
 * NullPointerException that names the first absent id.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class AccountStatsDetailsPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  /**
   * A ConstraintLayout Barrier is a View with an id, so its absence fails bind just as a missing
   * TextView would.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * The field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView percent;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  private AccountStatsDetailsPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amount, @NonNull Barrier barrier, @NonNull View divider,
      @NonNull TextView percent, @NonNull RecyclerView rv, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.barrier = barrier;
    this.divider = divider;
    this.percent = percent;
    this.rv = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountStatsDetailsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountStatsDetailsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_stats_details_page, parent, false);
    // A true attachToParent requires parent to be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountStatsDetailsPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The labelled block is left only by the return on success or by the break on the first null
    // lookup.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The argument order mirrors the constructor. amount, percent and title share a type, so
      // swapping them would compile but bind the wrong text views.
      return new AccountStatsDetailsPageBinding((ConstraintLayout) rootView, amount, barrier, divider,
          percent, rv, title);
    }
    // For example, a page without a barrier yields a message ending in ":id/barrier".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
