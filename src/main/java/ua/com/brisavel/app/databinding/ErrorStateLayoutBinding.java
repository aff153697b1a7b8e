/*
 * Binds the error_state_layout layout, either on its own through inflate or as a nested part of
 * another binding. DialogProductQuizV5Binding.bind passes it the included view it found, and this
 * bind then resolves five children (two TextViews, two ImageViews and a ProgressBar) under a
 * ConstraintLayout root. The first id in lookup order that cannot be found makes bind throw a
 * NullPointerException with that id's resource name. When nested, that exception also stops the
 * outer bind.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class ErrorStateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView retryIcon;

  private ErrorStateLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRetry,
      @NonNull ImageView illustration, @NonNull TextView message, @NonNull ProgressBar progress,
      @NonNull ImageView retryIcon) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.illustration = illustration;
    this.message = message;
    this.progress = progress;
    this.retryIcon = retryIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root itself. Attaching is
    // done below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.error_state_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorStateLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from btnRetry to retryIcon, and id always holds the one being searched. When
    // this binds a nested include, the view passed in must itself be a ConstraintLayout containing
    // all five ids, otherwise the failure arises here rather than in the outer binding.
    missingId: {
      id = R.id.btnRetry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retryIcon;
      ImageView retryIcon = ViewBindings.findChildViewById(rootView, id);
      if (retryIcon == null) {
        break missingId;
      }

      // The cast is where a root of the wrong type fails. By this point all five children have
      // been found and are non-null.
      return new ErrorStateLayoutBinding((ConstraintLayout) rootView, btnRetry, illustration,
          message, progress, retryIcon);
    }
    // Only a break reaches this point, so id names the first child that could not be found, and
    // getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
