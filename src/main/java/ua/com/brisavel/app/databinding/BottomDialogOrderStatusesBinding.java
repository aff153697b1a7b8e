/*
 * Maps the bottom_dialog_order_statuses layout onto three typed views: a close ImageView, a
 * RecyclerView for the statuses and a title TextView. The inflate overloads create the tree and
 * defer to bind. bind checks each id in a fixed order and builds the binding only when all three
 * are present. Otherwise it throws with the name of the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class BottomDialogOrderStatusesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so the layout element with this id must be an ImageView or a subclass for
   * the lookup to assign.
   */
  @NonNull
  public final ImageView btnClose;

  /**
   * The binding only exposes this list; any adapter or layout manager has to be attached by the
   * caller.
   */
  @NonNull
  public final RecyclerView rvStatuses;

  @NonNull
  public final TextView title;

  private BottomDialogOrderStatusesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull RecyclerView rvStatuses, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvStatuses = rvStatuses;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogOrderStatusesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so parent-dependent layout params are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogOrderStatusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build suitable layout params. The attach flag is false
    // so that the explicit addView below is the only place the root joins the parent.
    View root = inflater.inflate(R.layout.bottom_dialog_order_statuses, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogOrderStatusesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labelled block acts as an early exit. Every failed lookup breaks straight to the throw
    // below, with id still set to that view's id.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rvStatuses;
      RecyclerView rvStatuses = ViewBindings.findChildViewById(rootView, id);
      if (rvStatuses == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting rootView assumes a ConstraintLayout root; a different root throws
      // ClassCastException.
      return new BottomDialogOrderStatusesBinding((ConstraintLayout) rootView, btnClose, rvStatuses,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
