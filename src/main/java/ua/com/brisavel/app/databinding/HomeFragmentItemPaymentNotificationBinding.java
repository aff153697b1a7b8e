/*
 * Wraps the payment-notification layout: a ConstraintLayout root containing two card views, a
 * chevron, a description, a title, and a progress bar drawn over a separate background view.
 * inflate builds the tree and passes it to bind. bind finds each of the seven children by id in
 * order and either returns the complete holder or throws naming the first absent id.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class HomeFragmentItemPaymentNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any widget class carrying this id; only its presence is
   * checked.
   */
  @NonNull
  public final View card;

  @NonNull
  public final View card2;

  @NonNull
  public final ImageView chevronView;

  @NonNull
  public final TextView description;

  /**
   * Like card and card2, held only as View; the layout decides its actual class.
   */
  @NonNull
  public final View progressBackground;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  private HomeFragmentItemPaymentNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View card, @NonNull View card2, @NonNull ImageView chevronView,
      @NonNull TextView description, @NonNull View progressBackground,
      @NonNull ProgressBar progressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.card2 = card2;
    this.chevronView = chevronView;
    this.description = description;
    this.progressBackground = progressBackground;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentItemPaymentNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentItemPaymentNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The explicit addView below does it, which
    // throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.home_fragment_item_payment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentItemPaymentNotificationBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves its id here before breaking out. For example, with card and card2
    // present and chevronView absent, the message names chevronView and the remaining four lookups
    // never run.
    int id;
    missingId: {
      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card2;
      View card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.chevronView;
      ImageView chevronView = ViewBindings.findChildViewById(rootView, id);
      if (chevronView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.progressBackground;
      View progressBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException if the layout's root tag is
      // another view type.
      return new HomeFragmentItemPaymentNotificationBinding((ConstraintLayout) rootView, card, card2,
          chevronView, description, progressBackground, progressBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
