/*
 * Binds the account_notification_item layout to eight children under a ConstraintLayout root,
 * namely two ImageViews, two TextViews, a plain View, a Barrier and two Guidelines. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each id in a fixed order
 * and creates the binding only after all of them resolve. Otherwise it throws and names the id
 * that failed.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class AccountNotificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final Barrier chevronBarrier;

  @NonNull
  public final TextView date;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final TextView title;

  private AccountNotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevron, @NonNull Barrier chevronBarrier, @NonNull TextView date,
      @NonNull View divider, @NonNull ImageView dot, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull TextView title) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.chevronBarrier = chevronBarrier;
    this.date = date;
    this.divider = divider;
    this.dot = dot;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root stays detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the root itself, so it returns the layout root rather than parent.
    // Attaching is done explicitly and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.account_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountNotificationItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.chevronBarrier;
      Barrier chevronBarrier = ViewBindings.findChildViewById(rootView, id);
      if (chevronBarrier == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      // Found with no cast to a widget type, so any view class carrying this id satisfies the
      // lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eight children exist at this point; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new AccountNotificationItemBinding((ConstraintLayout) rootView, chevron,
          chevronBarrier, date, divider, dot, guideEnd, guideStart, title);
    }
    // Example: if dot is missing, the fifth lookup breaks with id set to R.id.dot, and its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
