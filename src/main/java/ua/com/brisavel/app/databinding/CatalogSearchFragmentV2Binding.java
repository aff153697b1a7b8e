/*
 * Holds direct references to the views of the catalog_search_fragment_v2 layout so callers can
 * reach them without repeated lookups. Either inflate overload creates the view tree and passes it
 * to bind. bind looks up each required child by id and wraps the three included sub-layouts in
 * their own binding objects. It then builds the instance through the private constructor. The
 * first missing child aborts binding with an exception naming its resource, and getRoot returns
 * the ConstraintLayout at the top.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class CatalogSearchFragmentV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout clearQuery;

  /**
   * The included error layout is exposed as its own binding object rather than a raw View, so its
   * children are reached through that object.
   */
  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  @NonNull
  public final EditText etQuery;

  @NonNull
  public final ComponentFilterViewSearchBinding filterLayout;

  @NonNull
  public final View loadingBackground;

  /**
   * A ConstraintLayout Group applies a visibility change to every view it references, so the
   * loading views can be shown or hidden with one call on this field.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final WishListSnackViewBinding wishSnackView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private CatalogSearchFragmentV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout clearQuery,
      @NonNull ErrorStateLayoutBinding errorStateView, @NonNull EditText etQuery,
      @NonNull ComponentFilterViewSearchBinding filterLayout, @NonNull View loadingBackground,
      @NonNull Group loadingGroup, @NonNull ProgressBar progressBar, @NonNull RecyclerView rv,
      @NonNull ConstraintLayout toolbar, @NonNull WishListSnackViewBinding wishSnackView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearQuery = clearQuery;
    this.errorStateView = errorStateView;
    this.etQuery = etQuery;
    this.filterLayout = filterLayout;
    this.loadingBackground = loadingBackground;
    this.loadingGroup = loadingGroup;
    this.progressBar = progressBar;
    this.rv = rv;
    this.toolbar = toolbar;
    this.wishSnackView = wishSnackView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogSearchFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
    // against any container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogSearchFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params resolve against it. Attaching is
    // always done separately below, so calling with attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.catalog_search_fragment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogSearchFragmentV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first failure, so views after a missing one are
    // never checked and only that first id is reported.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearQuery;
      FrameLayout clearQuery = ViewBindings.findChildViewById(rootView, id);
      if (clearQuery == null) {
        break missingId;
      }

      id = R.id.errorStateView;
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // The included view is handed to its own binding class as soon as it is found, so any
      // exception from that call surfaces before the remaining views are looked up.
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.etQuery;
      EditText etQuery = ViewBindings.findChildViewById(rootView, id);
      if (etQuery == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      View filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }
      ComponentFilterViewSearchBinding binding_filterLayout = ComponentFilterViewSearchBinding.bind(filterLayout);

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.loadingGroup;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wishSnackView;
      View wishSnackView = ViewBindings.findChildViewById(rootView, id);
      if (wishSnackView == null) {
        break missingId;
      }
      WishListSnackViewBinding binding_wishSnackView = WishListSnackViewBinding.bind(wishSnackView);

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with ClassCastException, after all lookups have passed.
      return new CatalogSearchFragmentV2Binding((ConstraintLayout) rootView, backButton, clearQuery,
          binding_errorStateView, etQuery, binding_filterLayout, loadingBackground, loadingGroup,
          progressBar, rv, toolbar, binding_wishSnackView);
    }
    // getResourceName returns the full package:type/entry name, so a missing rv yields a message
    // ending in id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
