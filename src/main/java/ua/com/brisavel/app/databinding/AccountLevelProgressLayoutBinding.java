/*
 * Gives typed access to the views of the account_level_progress layout: a ConstraintLayout root
 * holding four TextViews and a ProgressBar. Both inflate overloads inflate the layout and pass its
 * root to bind, and callers that already have the root can call bind directly. bind looks each
 * child up by ID, then either throws for the first one missing or hands all of them to the private
 * constructor.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.account_level_progress_layout. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class AccountLevelProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountLeftText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView progressPercentText;

  @NonNull
  public final ProgressBar radialBar;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so each field is set once
   * and is never null.
   */
  private AccountLevelProgressLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountLeftText, @NonNull TextView dateText,
      @NonNull TextView progressPercentText, @NonNull ProgressBar radialBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.amountLeftText = amountLeftText;
    this.dateText = dateText;
    this.progressPercentText = progressPercentText;
    this.radialBar = radialBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLevelProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLevelProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When a parent is given, it only lets the inflater build
    // layout params for the root. Attaching is left to the addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.account_level_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLevelProgressLayoutBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.amountLeftText;
      // findChildViewById is generic, so the cast to TextView happens at this assignment. A view
      // of another type under this ID throws ClassCastException instead of returning null.
      TextView amountLeftText = ViewBindings.findChildViewById(rootView, id);
      if (amountLeftText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.progressPercentText;
      TextView progressPercentText = ViewBindings.findChildViewById(rootView, id);
      if (progressPercentText == null) {
        break missingId;
      }

      id = R.id.radialBar;
      ProgressBar radialBar = ViewBindings.findChildViewById(rootView, id);
      if (radialBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AccountLevelProgressLayoutBinding((ConstraintLayout) rootView, amountLeftText,
          dateText, progressPercentText, radialBar, title);
    }
    // id still holds the ID whose lookup failed, so getResourceName turns it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
