/*
 * Binds the account_level_page_progress_item layout: it exposes the root ConstraintLayout and
 * eight child views as typed, non-null fields. Both inflate overloads end in bind. bind resolves
 * each required id in a fixed order and calls the private constructor only after every lookup has
 * succeeded. The object keeps no state beyond these references, so each field points at the same
 * view for the life of the binding.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class AccountLevelPageProgressItemBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountLeftDate;

  @NonNull
  public final TextView amountLeftTitle;

  /**
   * The Barrier and the two Guidelines only help position other children, but they are looked up
   * like any view, so a layout without one of them still fails bind.
   */
  @NonNull
  public final Barrier amountLeftTitleSideBarrier;

  @NonNull
  public final TextView amountLeftValue;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  private AccountLevelPageProgressItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountLeftDate, @NonNull TextView amountLeftTitle,
      @NonNull Barrier amountLeftTitleSideBarrier, @NonNull TextView amountLeftValue,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart, @NonNull ProgressBar progressBar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.amountLeftDate = amountLeftDate;
    this.amountLeftTitle = amountLeftTitle;
    this.amountLeftTitleSideBarrier = amountLeftTitleSideBarrier;
    this.amountLeftValue = amountLeftValue;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLevelPageProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the XML root gets no parent layout params and stays
    // detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLevelPageProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, while a non-null parent still supplies layout params. Attaching is then done by
    // hand, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.account_level_page_progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView has already run at this point, so if a child is missing, bind throws after the root
    // was added to parent.
    return bind(root);
  }

  @NonNull
  public static AccountLevelPageProgressItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out of this labeled block, skips the return and falls through to the
    // throw. id always holds the id of the lookup just attempted.
    missingId: {
      id = R.id.amountLeftDate;
      TextView amountLeftDate = ViewBindings.findChildViewById(rootView, id);
      if (amountLeftDate == null) {
        break missingId;
      }

      id = R.id.amountLeftTitle;
      TextView amountLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountLeftTitle == null) {
        break missingId;
      }

      id = R.id.amountLeftTitleSideBarrier;
      Barrier amountLeftTitleSideBarrier = ViewBindings.findChildViewById(rootView, id);
      if (amountLeftTitleSideBarrier == null) {
        break missingId;
      }

      id = R.id.amountLeftValue;
      TextView amountLeftValue = ViewBindings.findChildViewById(rootView, id);
      if (amountLeftValue == null) {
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

      // Reached only when all eight lookups found a view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new AccountLevelPageProgressItemBinding((ConstraintLayout) rootView, amountLeftDate,
          amountLeftTitle, amountLeftTitleSideBarrier, amountLeftValue, guideEnd, guideStart,
          progressBar, title);
    }
    // Example: if amountLeftTitle is absent, the second lookup breaks with id set to
    // R.id.amountLeftTitle, and getResourceName turns that into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
