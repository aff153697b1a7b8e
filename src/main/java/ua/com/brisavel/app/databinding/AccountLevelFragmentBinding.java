/*
 * Holds the views of the account level screen under a ConstraintLayout root: a background image, a
 * card container with name and level texts, a close button background and group, a TabLayout and a
 * ViewPager2. bind() looks up all eight views by ID, in alphabetical order, and throws on the
 * first one absent, so an instance always has every field. Both inflate overloads end in bind().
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.account_level_fragment. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class AccountLevelFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * A nested ConstraintLayout, separate from the root that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final View closeButtonBg;

  /**
   * A ConstraintLayout Group draws nothing itself, but bind() finds it by ID like any other view,
   * and it is required.
   */
  @NonNull
  public final Group closeButtonGroup;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView nameText;

  /**
   * Holds the paged content; this class sets no adapter and links no tabs.
   */
  @NonNull
  public final ViewPager2 vp;

  private AccountLevelFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ConstraintLayout cardContainer,
      @NonNull View closeButtonBg, @NonNull Group closeButtonGroup, @NonNull TabLayout indicator,
      @NonNull TextView levelText, @NonNull TextView nameText, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.cardContainer = cardContainer;
    this.closeButtonBg = closeButtonBg;
    this.closeButtonGroup = closeButtonGroup;
    this.indicator = indicator;
    this.levelText = levelText;
    this.nameText = nameText;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLevelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLevelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps root as the layout's own view, which bind
    // expects; attached inflation would return the parent instead.
    View root = inflater.inflate(R.layout.account_level_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLevelFragmentBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      // Lookups search the root's descendants in alphabetical ID order, and that order decides
      // which ID is reported when several are missing.
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.closeButtonBg;
      View closeButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonBg == null) {
        break missingId;
      }

      id = R.id.closeButtonGroup;
      Group closeButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonGroup == null) {
        break missingId;
      }

      id = R.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws ClassCastException.
      return new AccountLevelFragmentBinding((ConstraintLayout) rootView, backgroundImage,
          cardContainer, closeButtonBg, closeButtonGroup, indicator, levelText, nameText, vp);
    }
    // Turns the failing ID into its resource name, for example one ending in :id/vp, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
