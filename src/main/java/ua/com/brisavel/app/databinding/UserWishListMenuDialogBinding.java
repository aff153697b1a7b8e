/*
 * Binds the user_wish_list_menu_dialog layout: its root ConstraintLayout and thirteen children,
 * among them icon and surface views for delete, rename and share, two Guideline edges, a swipe
 * line and several text views. Callers get an instance through either inflate overload or directly
 * through bind. Every route ends in bind, which demands every child and throws a
 * NullPointerException naming the first ID it cannot find, so a partly populated binding is never
 * returned.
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

public final class UserWishListMenuDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteListIcon;

  @NonNull
  public final View deleteSurface;

  @NonNull
  public final TextView deleteText;

  /**
   * Guidelines are required like every other child: a layout without this ID makes bind throw.
   */
  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  @NonNull
  public final ImageView renameIcon;

  @NonNull
  public final View renameSurface;

  @NonNull
  public final ImageView shareListIcon;

  @NonNull
  public final View shareSurface;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final View swipeCloseLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView wishText;

  private UserWishListMenuDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteListIcon, @NonNull View deleteSurface,
      @NonNull TextView deleteText, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull ImageView renameIcon,
      @NonNull View renameSurface, @NonNull ImageView shareListIcon,
      @NonNull View shareSurface, @NonNull TextView shareText, @NonNull View swipeCloseLine,
      @NonNull TextView title, @NonNull TextView wishText) {
    this.rootView = rootView;
    this.deleteListIcon = deleteListIcon;
    this.deleteSurface = deleteSurface;
    this.deleteText = deleteText;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.renameIcon = renameIcon;
    this.renameSurface = renameSurface;
    this.shareListIcon = shareListIcon;
    this.shareSurface = shareSurface;
    this.shareText = shareText;
    this.swipeCloseLine = swipeCloseLine;
    this.title = title;
    this.wishText = wishText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserWishListMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserWishListMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent;
    // addView then attaches it only on request, and a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.user_wish_list_menu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserWishListMenuDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The labeled block gives all thirteen failed lookups one shared exit: each break jumps past
    // the return to the code that turns id into a resource name.
    missingId: {
      // Lookups run in constructor-parameter order; for example, if both renameIcon and title are
      // absent, renameIcon is reached first and is the one reported.
      id = R.id.deleteListIcon;
      ImageView deleteListIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteListIcon == null) {
        break missingId;
      }

      id = R.id.deleteSurface;
      View deleteSurface = ViewBindings.findChildViewById(rootView, id);
      if (deleteSurface == null) {
        break missingId;
      }

      id = R.id.deleteText;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      // findChildViewById is generic, so the result is cast to Guideline on assignment; an ID
      // attached to another view type would throw ClassCastException here rather than break.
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

      id = R.id.renameIcon;
      ImageView renameIcon = ViewBindings.findChildViewById(rootView, id);
      if (renameIcon == null) {
        break missingId;
      }

      id = R.id.renameSurface;
      View renameSurface = ViewBindings.findChildViewById(rootView, id);
      if (renameSurface == null) {
        break missingId;
      }

      id = R.id.shareListIcon;
      ImageView shareListIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareListIcon == null) {
        break missingId;
      }

      id = R.id.shareSurface;
      View shareSurface = ViewBindings.findChildViewById(rootView, id);
      if (shareSurface == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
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

      id = R.id.wishText;
      TextView wishText = ViewBindings.findChildViewById(rootView, id);
      if (wishText == null) {
        break missingId;
      }

      // Reached only after all thirteen checks pass; the root cast requires the inflated root to
      // be a ConstraintLayout.
      return new UserWishListMenuDialogBinding((ConstraintLayout) rootView, deleteListIcon,
          deleteSurface, deleteText, guidelineLeftEdge, guidelineRightEdge, renameIcon,
          renameSurface, shareListIcon, shareSurface, shareText, swipeCloseLine, title, wishText);
    }
    // id still holds the failed lookup's ID, for example R.id.shareText if that was the first
    // absent view, and getResourceName turns it into the full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
