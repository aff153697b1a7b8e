/*
 * Wraps the bottom_dialog_language layout in typed view references. inflate builds the view tree
 * and passes its root to bind. bind looks up two FrameLayout buttons and three TextViews by id,
 * and calls the private constructor only once all five are found. So a BottomDialogLanguageBinding
 * never holds a null view, and getRoot hands back the ConstraintLayout that the caller shows.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class BottomDialogLanguageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnChangeLanguage;

  @NonNull
  public final FrameLayout btnOk;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView title;

  private BottomDialogLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnChangeLanguage, @NonNull FrameLayout btnOk,
      @NonNull TextView description1, @NonNull TextView description2, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnChangeLanguage = btnChangeLanguage;
    this.btnOk = btnOk;
    this.description1 = description1;
    this.description2 = description2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_* attributes are not applied; callers that know the container should use the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can size the root. Attachment stays false here
    // and is done below, so the root is added to the parent at most once.
    View root = inflater.inflate(R.layout.bottom_dialog_language, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogLanguageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that failed.
    // For example, if btnOk is absent, id holds R.id.btnOk, and the btnChangeLanguage already
    // found is dropped.
    missingId: {
      id = R.id.btnChangeLanguage;
      FrameLayout btnChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeLanguage == null) {
        break missingId;
      }

      id = R.id.btnOk;
      FrameLayout btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.description1;
      TextView description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new BottomDialogLanguageBinding((ConstraintLayout) rootView, btnChangeLanguage, btnOk,
          description1, description2, title);
    }
    // This line is reached only by a break, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
