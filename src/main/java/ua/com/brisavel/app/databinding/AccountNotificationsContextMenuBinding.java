/*
 * Binds the account_notifications_context_menu layout. It exposes the root ConstraintLayout and
 * ten children: icon, surface and text views for two actions, two edge Guidelines, a separate line
 * View and a title. Inflating goes through bind, as does binding an already inflated root. bind
 * checks the ten ids in a fixed order and calls the private constructor only when every lookup
 * returned a view. On the first failed lookup it throws a NullPointerException that carries that
 * id's resource name.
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

public final class AccountNotificationsContextMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView allReadIcon;

  /**
   * The two surfaces are typed as plain View, so any view class with these ids passes the lookup.
   */
  @NonNull
  public final View allReadSurface;

  @NonNull
  public final TextView allReadText;

  @NonNull
  public final ImageView deleteAllIcon;

  @NonNull
  public final View deleteAllSurface;

  @NonNull
  public final TextView deleteAllText;

  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  /**
   * Also a plain View, and required like the rest, so a layout without it fails bind.
   */
  @NonNull
  public final View swipeCloseLine;

  @NonNull
  public final TextView title;

  private AccountNotificationsContextMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView allReadIcon, @NonNull View allReadSurface, @NonNull TextView allReadText,
      @NonNull ImageView deleteAllIcon, @NonNull View deleteAllSurface,
      @NonNull TextView deleteAllText, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull View swipeCloseLine, @NonNull TextView title) {
    this.rootView = rootView;
    this.allReadIcon = allReadIcon;
    this.allReadSurface = allReadSurface;
    this.allReadText = allReadText;
    this.deleteAllIcon = deleteAllIcon;
    this.deleteAllSurface = deleteAllSurface;
    this.deleteAllText = deleteAllText;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.swipeCloseLine = swipeCloseLine;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountNotificationsContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so layout params in the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountNotificationsContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the layout root is returned. When attachToParent is
    // true, addView attaches it afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.account_notifications_context_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountNotificationsContextMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With ten lookups, the order matters for diagnosis: when several views are missing, the
    // message reports only the earliest one in this sequence.
    missingId: {
      id = R.id.allReadIcon;
      ImageView allReadIcon = ViewBindings.findChildViewById(rootView, id);
      if (allReadIcon == null) {
        break missingId;
      }

      id = R.id.allReadSurface;
      View allReadSurface = ViewBindings.findChildViewById(rootView, id);
      if (allReadSurface == null) {
        break missingId;
      }

      id = R.id.allReadText;
      TextView allReadText = ViewBindings.findChildViewById(rootView, id);
      if (allReadText == null) {
        break missingId;
      }

      id = R.id.deleteAllIcon;
      ImageView deleteAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllIcon == null) {
        break missingId;
      }

      id = R.id.deleteAllSurface;
      View deleteAllSurface = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllSurface == null) {
        break missingId;
      }

      id = R.id.deleteAllText;
      TextView deleteAllText = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllText == null) {
        break missingId;
      }

      id = R.id.guidelineLeftEdge;
      Guideline guidelineLeftEdge = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftEdge == null) {
        break missingId;
      }

      id = R.id.guidelineRightEdge;
      Guideline guidelineRightEdge = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightEdge == null) {
        break missingId;
      }

      id = R.id.swipeCloseLine;
      View swipeCloseLine = ViewBindings.findChildViewById(rootView, id);
      if (swipeCloseLine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast to ConstraintLayout throws
      // ClassCastException if the root has another type.
      return new AccountNotificationsContextMenuBinding((ConstraintLayout) rootView, allReadIcon,
          allReadSurface, allReadText, deleteAllIcon, deleteAllSurface, deleteAllText,
          guidelineLeftEdge, guidelineRightEdge, swipeCloseLine, title);
    }
    // Example: if deleteAllSurface and title are both absent, the fifth lookup breaks first, so
    // the message names R.id.deleteAllSurface and never title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
