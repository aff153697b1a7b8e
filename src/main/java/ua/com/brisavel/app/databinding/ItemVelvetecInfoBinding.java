/*
 * Gives typed access to one item view built from item_velvetec_info. Callers inflate it,
 * optionally into a parent, or hand an existing tree to bind. bind resolves the three children and
 * returns a binding whose fields are all non-null, or throws NullPointerException with the missing
 * view's resource name.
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

/**
 * Binds layout item_velvetec_info with an icon and two text views under a ConstraintLayout root.
 */
public final class ItemVelvetecInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icons;

  @NonNull
  public final TextView velvetecContacts;

  @NonNull
  public final TextView velvetecInfo;

  private ItemVelvetecInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icons,
      @NonNull TextView velvetecContacts, @NonNull TextView velvetecInfo) {
    this.rootView = rootView;
    this.icons = icons;
    this.velvetecContacts = velvetecContacts;
    this.velvetecInfo = velvetecInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVelvetecInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVelvetecInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_velvetec_info, parent, false);
    // The parent was passed to inflate only for layout params; the root is attached here. This
    // line throws if attachToParent is true while parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches icons, velvetecContacts, then velvetecInfo; the first missing one is reported.
   */
  @NonNull
  public static ItemVelvetecInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor entirely, so a binding with a null field is never returned; id
    // carries the failing lookup's id out of the block.
    missingId: {
      id = R.id.icons;
      ImageView icons = ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = R.id.velvetecContacts;
      TextView velvetecContacts = ViewBindings.findChildViewById(rootView, id);
      if (velvetecContacts == null) {
        break missingId;
      }

      id = R.id.velvetecInfo;
      TextView velvetecInfo = ViewBindings.findChildViewById(rootView, id);
      if (velvetecInfo == null) {
        break missingId;
      }

      return new ItemVelvetecInfoBinding((ConstraintLayout) rootView, icons, velvetecContacts,
          velvetecInfo);
    }
    // getResourceName turns the numeric id into its full resource name for the message, e.g. the
    // velvetecInfo id when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
