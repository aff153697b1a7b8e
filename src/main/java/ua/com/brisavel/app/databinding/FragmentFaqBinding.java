/*
 * Binds the fragment_faq layout: toolbar views, a RecyclerView, a ProgressBar and an included
 * reload layout wrapped in its own binding. bind looks up six children in order and then
 * constructs the binding. The public root field is the root view itself, obtained by cast rather
 * than by lookup.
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

public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView faqView;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Holds the binding of an included layout, so that layout's inner children are reached through
   * this object's fields.
   */
  @NonNull
  public final LayoutDefaultReloadBinding reloadInclude;

  /**
   * Refers to the same object that getRoot() returns; it is set by casting rootView, never by a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View toolbar;

  private FragmentFaqBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView faqView, @NonNull ProgressBar loadingView,
      @NonNull LayoutDefaultReloadBinding reloadInclude, @NonNull ConstraintLayout root,
      @NonNull TextView title, @NonNull View toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.faqView = faqView;
    this.loadingView = loadingView;
    this.reloadInclude = reloadInclude;
    this.root = root;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attaching is done by the explicit addView below;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view that was not
    // found.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.faqView;
      RecyclerView faqView = ViewBindings.findChildViewById(rootView, id);
      if (faqView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.reloadInclude;
      View reloadInclude = ViewBindings.findChildViewById(rootView, id);
      if (reloadInclude == null) {
        break missingId;
      }
      // The nested bind resolves the reload layout's own children and can throw its own
      // missing-view error before title and toolbar are checked.
      LayoutDefaultReloadBinding binding_reloadInclude = LayoutDefaultReloadBinding.bind(reloadInclude);

      // No lookup happens here and id is not changed, because a cast never yields null; a root
      // that is not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout root = (ConstraintLayout) rootView;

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

      // rootView is cast again and passed alongside root, so both constructor arguments are the
      // same instance.
      return new FragmentFaqBinding((ConstraintLayout) rootView, backButton, faqView, loadingView,
          binding_reloadInclude, root, title, toolbar);
    }
    // Reached only by a break, so the message names the first missing view in check order, for
    // example backButton before faqView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
