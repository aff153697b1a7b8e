/*
 * Inflates the fragment_notifications layout and binds eight required child views to final public
 * fields, including two SwitchCompat toggles and a nested ConstraintLayout named progressOverlay.
 * The root is kept private and returned by getRoot. bind looks each id up in field order and
 * throws a NullPointerException naming the first one it cannot find, so every field of a returned
 * binding is non-null.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final SwitchCompat emailSwitch;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final View headerView;

  /**
   * Found by id under the root, so it is a separate view from the private rootView, although both
   * are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout progressOverlay;

  @NonNull
  public final SwitchCompat pushSwitch;

  @NonNull
  public final TextView pushText;

  /**
   * Declared as plain View, so toolbar-specific methods need a cast.
   */
  @NonNull
  public final View toolbar;

  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull SwitchCompat emailSwitch,
      @NonNull TextView emailText, @NonNull View headerView,
      @NonNull ConstraintLayout progressOverlay, @NonNull SwitchCompat pushSwitch,
      @NonNull TextView pushText, @NonNull View toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emailSwitch = emailSwitch;
    this.emailText = emailText;
    this.headerView = headerView;
    this.progressOverlay = progressOverlay;
    this.pushSwitch = pushSwitch;
    this.pushText = pushText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params and does not attach the root. The
    // step below attaches it when asked, and throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Keeps the id being searched, so after a break the exception can name it.
    int id;
    missingId: {
      // Lookups stop at the first miss. If backButton and pushSwitch are both absent, the message
      // names only backButton.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emailSwitch;
      SwitchCompat emailSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emailSwitch == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      // The result is cast to ConstraintLayout on assignment, so a view with this id of another
      // class causes a ClassCastException rather than the missing-id exception.
      ConstraintLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.pushSwitch;
      SwitchCompat pushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushSwitch == null) {
        break missingId;
      }

      id = R.id.pushText;
      TextView pushText = ViewBindings.findChildViewById(rootView, id);
      if (pushText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast is unchecked and fails if the
      // view passed to bind is not a ConstraintLayout.
      return new FragmentNotificationsBinding((ConstraintLayout) rootView, backButton, emailSwitch,
          emailText, headerView, progressOverlay, pushSwitch, pushText, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
