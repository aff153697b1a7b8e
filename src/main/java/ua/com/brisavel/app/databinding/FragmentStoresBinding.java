/*
 * Binds the stores layout: a toolbar with a back button and title, a progress indicator, a list
 * and an included reload section. Both inflate methods lead to bind. bind checks each id in order
 * and stops at the first missing one with a NullPointerException that names it. The included
 * section is not stored as a View. Its found root is passed to LayoutDefaultReloadBinding.bind,
 * and the resulting nested binding is kept, so the views inside it are reached through that
 * object.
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

public final class FragmentStoresBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * A binding rather than a view: the included layout's children are reached as reloadInclude
   * fields.
   */
  @NonNull
  public final LayoutDefaultReloadBinding reloadInclude;

  @NonNull
  public final RecyclerView storesView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbar;

  private FragmentStoresBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ProgressBar loadingView, @NonNull LayoutDefaultReloadBinding reloadInclude,
      @NonNull RecyclerView storesView, @NonNull TextView title, @NonNull View toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.loadingView = loadingView;
    this.reloadInclude = reloadInclude;
    this.storesView = storesView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoresBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump straight to the error path while id still holds the
    // failing id.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.reloadInclude;
      // Looked up by the id given to the include itself, since that id is applied to the included
      // layout's root.
      View reloadInclude = ViewBindings.findChildViewById(rootView, id);
      if (reloadInclude == null) {
        break missingId;
      }
      // The nested bind runs before storesView is checked, so a child missing inside the included
      // layout throws from there with its own id.
      LayoutDefaultReloadBinding binding_reloadInclude = LayoutDefaultReloadBinding.bind(reloadInclude);

      id = R.id.storesView;
      RecyclerView storesView = ViewBindings.findChildViewById(rootView, id);
      if (storesView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentStoresBinding((ConstraintLayout) rootView, backButton, loadingView,
          binding_reloadInclude, storesView, title, toolbar);
    }
    // Turns the stored id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
