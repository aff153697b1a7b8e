/*
 * Binds the auth help dialog layout to typed fields for its eleven child views. These are text
 * views, two edge guidelines, two icon images, two plain View surfaces each with its own TextView,
 * and a swipeCloseLine view. Inflate builds the tree from R.layout.auth_help_dialog and hands the
 * root to bind. Bind resolves every id in field order and either returns a binding that wraps the
 * ConstraintLayout root or throws with the name of the first view it could not find. All
 * references are final, so a binding stays tied to the one tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class AuthHelpDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * A ConstraintLayout Guideline that constrains other views but draws nothing; guidelineRightEdge
   * is its counterpart.
   */
  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  @NonNull
  public final ImageView ivMessenger;

  @NonNull
  public final ImageView ivTelegram;

  /**
   * Typed only as View, so the API reached here is listeners, background and visibility; its text
   * is a separate TextView that has to be changed on its own.
   */
  @NonNull
  public final View messengerBtnSurface;

  @NonNull
  public final TextView messengerBtnText;

  /**
   * Plain View with no widget-specific API, found by id like the rest.
   */
  @NonNull
  public final View swipeCloseLine;

  @NonNull
  public final View telegramBtnSurface;

  @NonNull
  public final TextView telegramBtnText;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only route to an instance is through bind, which checks all eleven arguments
   * before calling it.
   */
  private AuthHelpDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull ImageView ivMessenger,
      @NonNull ImageView ivTelegram, @NonNull View messengerBtnSurface,
      @NonNull TextView messengerBtnText, @NonNull View swipeCloseLine,
      @NonNull View telegramBtnSurface, @NonNull TextView telegramBtnText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.ivMessenger = ivMessenger;
    this.ivTelegram = ivTelegram;
    this.messengerBtnSurface = messengerBtnSurface;
    this.messengerBtnText = messengerBtnText;
    this.swipeCloseLine = swipeCloseLine;
    this.telegramBtnSurface = telegramBtnSurface;
    this.telegramBtnText = telegramBtnText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthHelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthHelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned view is always the layout root
    // and not the parent.
    View root = inflater.inflate(R.layout.auth_help_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthHelpDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guidelineLeftEdge;
      // The assignment casts to Guideline, so a different view class under this id throws
      // ClassCastException instead of reaching the null check.
      Guideline guidelineLeftEdge = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftEdge == null) {
        break missingId;
      }

      id = R.id.guidelineRightEdge;
      Guideline guidelineRightEdge = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightEdge == null) {
        break missingId;
      }

      id = R.id.ivMessenger;
      ImageView ivMessenger = ViewBindings.findChildViewById(rootView, id);
      if (ivMessenger == null) {
        break missingId;
      }

      id = R.id.ivTelegram;
      ImageView ivTelegram = ViewBindings.findChildViewById(rootView, id);
      if (ivTelegram == null) {
        break missingId;
      }

      id = R.id.messengerBtnSurface;
      View messengerBtnSurface = ViewBindings.findChildViewById(rootView, id);
      if (messengerBtnSurface == null) {
        break missingId;
      }

      id = R.id.messengerBtnText;
      TextView messengerBtnText = ViewBindings.findChildViewById(rootView, id);
      if (messengerBtnText == null) {
        break missingId;
      }

      id = R.id.swipeCloseLine;
      View swipeCloseLine = ViewBindings.findChildViewById(rootView, id);
      if (swipeCloseLine == null) {
        break missingId;
      }

      id = R.id.telegramBtnSurface;
      View telegramBtnSurface = ViewBindings.findChildViewById(rootView, id);
      if (telegramBtnSurface == null) {
        break missingId;
      }

      id = R.id.telegramBtnText;
      TextView telegramBtnText = ViewBindings.findChildViewById(rootView, id);
      if (telegramBtnText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root must be a ConstraintLayout or this
      // cast throws.
      return new AuthHelpDialogBinding((ConstraintLayout) rootView, description,
          guidelineLeftEdge, guidelineRightEdge, ivMessenger, ivTelegram, messengerBtnSurface,
          messengerBtnText, swipeCloseLine, telegramBtnSurface, telegramBtnText, title);
    }
    // Turns the id captured at the break into its resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
