/*
 * Binds the account_level_page_spent_item layout. It exposes the root ConstraintLayout, three
 * TextViews, a Barrier and two Guidelines as public final fields. Either inflate overload inflates
 * the layout and hands the root to bind, which finds the six children in a fixed order. The
 * binding is created only if none of them is missing; otherwise a NullPointerException names the
 * first id that failed.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class AccountLevelPageSpentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountDate;

  /**
   * Bound like the other children even though a Barrier draws nothing, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Barrier amountLeftTitleSideBarrier;

  @NonNull
  public final TextView amountTitle;

  @NonNull
  public final TextView amountValue;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  private AccountLevelPageSpentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountDate, @NonNull Barrier amountLeftTitleSideBarrier,
      @NonNull TextView amountTitle, @NonNull TextView amountValue, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart) {
    this.rootView = rootView;
    this.amountDate = amountDate;
    this.amountLeftTitleSideBarrier = amountLeftTitleSideBarrier;
    this.amountTitle = amountTitle;
    this.amountValue = amountValue;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLevelPageSpentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params in the XML root are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLevelPageSpentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself. Attaching, when
    // requested, happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.account_level_page_spent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLevelPageSpentItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block turns each null lookup into a jump past the return to the throw. The order
    // of the lookups decides which id is reported when several are missing.
    missingId: {
      id = R.id.amountDate;
      TextView amountDate = ViewBindings.findChildViewById(rootView, id);
      if (amountDate == null) {
        break missingId;
      }

      id = R.id.amountLeftTitleSideBarrier;
      Barrier amountLeftTitleSideBarrier = ViewBindings.findChildViewById(rootView, id);
      if (amountLeftTitleSideBarrier == null) {
        break missingId;
      }

      id = R.id.amountTitle;
      TextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.amountValue;
      TextView amountValue = ViewBindings.findChildViewById(rootView, id);
      if (amountValue == null) {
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

      // All six views were found by this point; the cast to ConstraintLayout throws
      // ClassCastException if the root has another type.
      return new AccountLevelPageSpentItemBinding((ConstraintLayout) rootView, amountDate,
          amountLeftTitleSideBarrier, amountTitle, amountValue, guideEnd, guideStart);
    }
    // Example: if both amountTitle and guideStart are missing, the lookup for amountTitle runs
    // first, so only R.id.amountTitle is named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
