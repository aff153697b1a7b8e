/*
 * Binds the language settings layout: a toolbar with back button and title, two MenuItem rows each
 * paired with a divider view, and a FrameLayout alongside a ProgressBar. inflate builds the tree
 * from R.layout.fragment_settings_language and passes the root to bind. bind resolves nine ids in
 * order and throws on the first absent one.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.MenuItem;

public final class FragmentSettingsLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MenuItem englishItem;

  @NonNull
  public final View englishItemDivider;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final MenuItem ukrainianItem;

  /**
   * Field, constructor parameter and R.id reference use the same spelling. A rename must change
   * the layout id, the lookup and this field together, or bind will fail to find the view.
   */
  @NonNull
  public final View ukrainianItemItemDivider;

  /**
   * Argument order must match the call in bind. Both MenuItem parameters share one type, so a swap
   * would compile and bind the wrong rows.
   */
  private FragmentSettingsLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull MenuItem englishItem,
      @NonNull View englishItemDivider, @NonNull FrameLayout layoutLoading,
      @NonNull ProgressBar progressBar, @NonNull TextView title,
      @NonNull ConstraintLayout toolbar, @NonNull MenuItem ukrainianItem,
      @NonNull View ukrainianItemItemDivider) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.englishItem = englishItem;
    this.englishItemDivider = englishItemDivider;
    this.layoutLoading = layoutLoading;
    this.progressBar = progressBar;
    this.title = title;
    this.toolbar = toolbar;
    this.ukrainianItem = ukrainianItem;
    this.ukrainianItemItemDivider = ukrainianItemItemDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent only shapes layout params. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_settings_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break out of this block skips construction and reaches the throw with id set to the view
    // that was not found.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.englishItem;
      MenuItem englishItem = ViewBindings.findChildViewById(rootView, id);
      if (englishItem == null) {
        break missingId;
      }

      id = R.id.englishItemDivider;
      View englishItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (englishItemDivider == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The variable's type fixes the expected class, so a non-ProgressBar at this id fails with
      // ClassCastException here, not with the missing-view message.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ukrainianItem;
      MenuItem ukrainianItem = ViewBindings.findChildViewById(rootView, id);
      if (ukrainianItem == null) {
        break missingId;
      }

      id = R.id.ukrainianItemItemDivider;
      View ukrainianItemItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (ukrainianItemItemDivider == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws even though all nine
      // children were found.
      return new FragmentSettingsLanguageBinding((ConstraintLayout) rootView, backButton,
          englishItem, englishItemDivider, layoutLoading, progressBar, title, toolbar,
          ukrainianItem, ukrainianItemItemDivider);
    }
    // Example: if englishItemDivider is missing, lookups stop after backButton and englishItem.
    // The message names R.id.englishItemDivider, and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
