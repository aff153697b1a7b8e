/*
 * Binds the settings screen layout: a toolbar with a back button and title, four MenuItem rows
 * each paired with a divider view, and a delete account MenuItem with no divider field. inflate
 * creates the tree from R.layout.fragment_settings and forwards the root to bind. bind resolves
 * twelve ids in a fixed order and throws on the first absent one. Otherwise it builds an instance
 * whose fields are all final.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.MenuItem;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as the app's MenuItem widget, so the view at this id must be that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final MenuItem deleteAccountItem;

  @NonNull
  public final MenuItem logOutItem;

  /**
   * Plain View, so any view class at this id satisfies the lookup.
   */
  @NonNull
  public final View logOutItemDivider;

  @NonNull
  public final MenuItem notificationsItem;

  @NonNull
  public final View notificationsItemDivider;

  @NonNull
  public final MenuItem rateItem;

  @NonNull
  public final View rateItemDivider;

  @NonNull
  public final MenuItem switchLangItem;

  @NonNull
  public final View switchLangItemDivider;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Arguments are matched by position, so the call in bind must list them in exactly this order.
   * Swapping two MenuItem arguments would compile and silently cross the fields.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull MenuItem deleteAccountItem,
      @NonNull MenuItem logOutItem, @NonNull View logOutItemDivider,
      @NonNull MenuItem notificationsItem, @NonNull View notificationsItemDivider,
      @NonNull MenuItem rateItem, @NonNull View rateItemDivider,
      @NonNull MenuItem switchLangItem, @NonNull View switchLangItemDivider,
      @NonNull TextView title, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deleteAccountItem = deleteAccountItem;
    this.logOutItem = logOutItem;
    this.logOutItemDivider = logOutItemDivider;
    this.notificationsItem = notificationsItem;
    this.notificationsItemDivider = notificationsItemDivider;
    this.rateItem = rateItem;
    this.rateItemDivider = rateItemDivider;
    this.switchLangItem = switchLangItem;
    this.switchLangItemDivider = switchLangItemDivider;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent, when present, is only used for layout params here.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.deleteAccountItem;
      // findChildViewById takes its return type from this variable, so a view of another class at
      // this id throws ClassCastException at this assignment, not the missing-view error below.
      MenuItem deleteAccountItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountItem == null) {
        break missingId;
      }

      id = R.id.logOutItem;
      MenuItem logOutItem = ViewBindings.findChildViewById(rootView, id);
      if (logOutItem == null) {
        break missingId;
      }

      id = R.id.logOutItemDivider;
      View logOutItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (logOutItemDivider == null) {
        break missingId;
      }

      id = R.id.notificationsItem;
      MenuItem notificationsItem = ViewBindings.findChildViewById(rootView, id);
      if (notificationsItem == null) {
        break missingId;
      }

      id = R.id.notificationsItemDivider;
      View notificationsItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (notificationsItemDivider == null) {
        break missingId;
      }

      id = R.id.rateItem;
      MenuItem rateItem = ViewBindings.findChildViewById(rootView, id);
      if (rateItem == null) {
        break missingId;
      }

      id = R.id.rateItemDivider;
      View rateItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (rateItemDivider == null) {
        break missingId;
      }

      id = R.id.switchLangItem;
      MenuItem switchLangItem = ViewBindings.findChildViewById(rootView, id);
      if (switchLangItem == null) {
        break missingId;
      }

      id = R.id.switchLangItemDivider;
      View switchLangItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (switchLangItemDivider == null) {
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

      // Needs the root itself to be a ConstraintLayout, or the cast throws after all twelve
      // lookups have passed.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, backButton, deleteAccountItem,
          logOutItem, logOutItemDivider, notificationsItem, notificationsItemDivider, rateItem,
          rateItemDivider, switchLangItem, switchLangItemDivider, title, toolbar);
    }
    // Example: if only toolbar is absent, the eleven earlier lookups succeed, id still holds
    // R.id.toolbar when the block is left, and getResourceName turns it into the full name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
