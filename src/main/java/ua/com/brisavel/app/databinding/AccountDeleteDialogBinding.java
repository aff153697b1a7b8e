/*
 * Holds the views of the account-delete dialog layout: the two button surfaces and the description
 * text, under a ConstraintLayout root. bind() looks each one up and throws if any is absent. Both
 * inflate overloads end in bind(), so every instance has all of its fields set.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.account_delete_dialog. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class AccountDeleteDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cancelBtnSurface;

  @NonNull
  public final View deleteBtnSurface;

  @NonNull
  public final TextView description;

  private AccountDeleteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cancelBtnSurface, @NonNull View deleteBtnSurface, @NonNull TextView description) {
    this.rootView = rootView;
    this.cancelBtnSurface = cancelBtnSurface;
    this.deleteBtnSurface = deleteBtnSurface;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand, so the returned root is the layout's
    // own view, which bind needs; inflating it attached would return the parent instead.
    View root = inflater.inflate(R.layout.account_delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeleteDialogBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.cancelBtnSurface;
      // Views are searched among the root's descendants, and the order of these checks decides
      // which ID is reported when several are missing.
      View cancelBtnSurface = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtnSurface == null) {
        break missingId;
      }

      id = R.id.deleteBtnSurface;
      View deleteBtnSurface = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtnSurface == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new AccountDeleteDialogBinding((ConstraintLayout) rootView, cancelBtnSurface,
          deleteBtnSurface, description);
    }
    // getResourceName gives the name in package:type/name form, for example one ending in
    // :id/description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
