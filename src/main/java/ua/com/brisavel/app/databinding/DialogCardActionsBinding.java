/*
 * Exposes the delete container and the tvDelete text view of the dialog_card_actions layout,
 * rooted in a LinearLayout. bind looks up delete and then tvDelete, and creates the instance only
 * when both are present. Otherwise it throws a NullPointerException naming the first missing id.
 * The inflate overloads create the tree and hand it to bind.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class DialogCardActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout delete;

  @NonNull
  public final TextView tvDelete;

  private DialogCardActionsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout delete, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.delete = delete;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCardActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCardActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so that the returned root is the inflated view. It is added to the
    // parent afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_card_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCardActionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If delete is missing, tvDelete is not looked up, so only delete's id is reported.
    missingId: {
      id = R.id.delete;
      ConstraintLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new DialogCardActionsBinding((LinearLayout) rootView, delete, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
