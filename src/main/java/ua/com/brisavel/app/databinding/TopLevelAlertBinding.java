/*
 * Holds the top_level_alert layout's root ConstraintLayout plus two image views (crossButton,
 * icon) and the message text. bind resolves crossButton, icon and message in that order and
 * constructs the binding only when all three are non-null; otherwise it throws with the resource
 * name of the first missing one. The inflate overloads inflate the layout and delegate to bind.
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

public final class TopLevelAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crossButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  private TopLevelAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView crossButton, @NonNull ImageView icon, @NonNull TextView message) {
    this.rootView = rootView;
    this.crossButton = crossButton;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopLevelAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopLevelAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the optional addView below is the single attach step; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.top_level_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopLevelAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.crossButton;
      ImageView crossButton = ViewBindings.findChildViewById(rootView, id);
      if (crossButton == null) {
        break missingId;
      }

      // The id variable is overwritten before every lookup, so a missing icon leaves R.id.icon in
      // it when the block breaks.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is some other view type.
      return new TopLevelAlertBinding((ConstraintLayout) rootView, crossButton, icon, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
