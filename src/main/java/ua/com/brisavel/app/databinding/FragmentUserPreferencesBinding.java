/*
 * Wraps an inflated preferences screen layout in an object whose final fields hold its child
 * views, so callers reach them without repeated lookups. Either inflate overload loads the layout
 * and hands its root to bind. bind finds each of the ten required children by id in a fixed order
 * and builds the instance only when every one is present. A missing child ends the search with a
 * NullPointerException that names its id. The included reload section is exposed as its own
 * binding object rather than as a bare view, and getRoot returns the ConstraintLayout root that
 * all fields sit under.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * Instances cannot change once built, and the constructor is private, so the only way to get one
 * is through inflate or bind.
 */
public final class FragmentUserPreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View headerView;

  @NonNull
  public final Guideline leftBorder;

  @NonNull
  public final RecyclerView preferencesList;

  @NonNull
  public final ConstraintLayout progressOverlay;

  /**
   * Typed as the included layout's binding, not a View; it is built from the view found under
   * reloadInclude, so the views inside the include are reached through this object.
   */
  @NonNull
  public final LayoutDefaultReloadBinding reloadInclude;

  @NonNull
  public final Guideline rightBorder;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View toolbar;

  private FragmentUserPreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView descriptionText,
      @NonNull View headerView, @NonNull Guideline leftBorder,
      @NonNull RecyclerView preferencesList, @NonNull ConstraintLayout progressOverlay,
      @NonNull LayoutDefaultReloadBinding reloadInclude, @NonNull Guideline rightBorder,
      @NonNull TextView titleText, @NonNull View toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.descriptionText = descriptionText;
    this.headerView = headerView;
    this.leftBorder = leftBorder;
    this.preferencesList = preferencesList;
    this.progressOverlay = progressOverlay;
    this.reloadInclude = reloadInclude;
    this.rightBorder = rightBorder;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false so layout params still come from parent, then
    // adds the root by hand only when asked; passing true therefore needs a non-null parent or
    // addView fails.
    View root = inflater.inflate(R.layout.fragment_user_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this labeled block leaves id set
    // to the first view that was not found.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.left_border;
      Guideline leftBorder = ViewBindings.findChildViewById(rootView, id);
      if (leftBorder == null) {
        break missingId;
      }

      id = R.id.preferencesList;
      RecyclerView preferencesList = ViewBindings.findChildViewById(rootView, id);
      if (preferencesList == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      ConstraintLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.reloadInclude;
      View reloadInclude = ViewBindings.findChildViewById(rootView, id);
      if (reloadInclude == null) {
        break missingId;
      }
      // The null check above runs before the nested bind, so a missing include is reported under
      // its own id.
      LayoutDefaultReloadBinding binding_reloadInclude = LayoutDefaultReloadBinding.bind(reloadInclude);

      id = R.id.right_border;
      Guideline rightBorder = ViewBindings.findChildViewById(rootView, id);
      if (rightBorder == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were already found.
      return new FragmentUserPreferencesBinding((ConstraintLayout) rootView, backButton,
          descriptionText, headerView, leftBorder, preferencesList, progressOverlay,
          binding_reloadInclude, rightBorder, titleText, toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so a missing titleText puts that entry's name at the end of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
