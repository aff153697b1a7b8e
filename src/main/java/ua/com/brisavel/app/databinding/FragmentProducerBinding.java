/*
 * Binds the views of R.layout.fragment_producer, including an included error-state layout, to
 * typed fields. inflate builds the tree and passes its root to bind. bind resolves six required
 * views in the order the fields are declared, wraps the error-state view in its own
 * ErrorStateLayoutBinding, and only then calls the private constructor. The first view not found
 * stops the lookups and leads to a NullPointerException whose message carries that view's resource
 * name. Later ids are not checked, so the message names one view even when several are absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class FragmentProducerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding for the included error-state layout rather than the View found under
   * R.id.errorStateView.
   */
  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yearFoundation;

  private FragmentProducerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorStateLayoutBinding errorStateView, @NonNull ImageView imageClose,
      @NonNull ProgressBar loadingView, @NonNull RecyclerView rv, @NonNull TextView title,
      @NonNull TextView yearFoundation) {
    this.rootView = rootView;
    this.errorStateView = errorStateView;
    this.imageClose = imageClose;
    this.loadingView = loadingView;
    this.rv = rv;
    this.title = title;
    this.yearFoundation = yearFoundation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProducerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProducerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the returned view is the layout's root; attachToParent
    // is honoured by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_producer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProducerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.errorStateView;
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // Runs only after the include's root was found; anything this nested bind throws propagates
      // directly and does not pass through the missing-id message at the end.
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yearFoundation;
      TextView yearFoundation = ViewBindings.findChildViewById(rootView, id);
      if (yearFoundation == null) {
        break missingId;
      }

      return new FragmentProducerBinding((ConstraintLayout) rootView, binding_errorStateView,
          imageClose, loadingView, rv, title, yearFoundation);
    }
    // getResourceName turns the numeric id into its full "package:type/name" form so the message
    // identifies the view; for a missing yearFoundation the text ends in "id/yearFoundation".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
