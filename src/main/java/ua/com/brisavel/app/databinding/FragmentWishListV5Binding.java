/*
 * Binds the fragment_wish_list_v5 layout, exposing its buttons, loading and search views, rv, a
 * swipe refresh container and three nested bindings. Two of the nested bindings share the class
 * TimerUndoViewBinding but wrap different views, found under itemUndoActionView and
 * listUndoActionView. Both inflate overloads hand their freshly inflated root to bind, which
 * checks twelve IDs in declaration order. Only when all are present does the private constructor
 * store them, so every field is non-null after construction.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.fragment_wish_list_v5. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class FragmentWishListV5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  /**
   * A separate TimerUndoViewBinding instance from listUndoActionView; each wraps the view found
   * under its own ID.
   */
  @NonNull
  public final TimerUndoViewBinding itemUndoActionView;

  @NonNull
  public final TimerUndoViewBinding listUndoActionView;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rv;

  /**
   * Typed only as View, so bind accepts any view class under this ID.
   */
  @NonNull
  public final View searchBackground;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentWishListV5Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addButton, @NonNull ImageView backButton, @NonNull ImageView closeButton,
      @NonNull ErrorStateLayoutBinding errorStateView,
      @NonNull TimerUndoViewBinding itemUndoActionView,
      @NonNull TimerUndoViewBinding listUndoActionView, @NonNull View loadingBackground,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rv, @NonNull View searchBackground,
      @NonNull ConstraintLayout searchContainer, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.errorStateView = errorStateView;
    this.itemUndoActionView = itemUndoActionView;
    this.listUndoActionView = listUndoActionView;
    this.loadingBackground = loadingBackground;
    this.progressBar = progressBar;
    this.rv = rv;
    this.searchBackground = searchBackground;
    this.searchContainer = searchContainer;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWishListV5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the result is in no hierarchy until the caller
    // adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWishListV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, lets the inflater give the root layout parameters for that container;
    // attaching is left to the next step so bind sees the same root either way.
    View root = inflater.inflate(R.layout.fragment_wish_list_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWishListV5Binding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    // Example of the reporting rule: a layout missing closeButton and swipeRefresh fails at
    // closeButton, the third lookup, and the later IDs are never searched.
    missingId: {
      id = R.id.addButton;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.errorStateView;
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // Nested binds run between lookups, so an exception inside ErrorStateLayoutBinding.bind
      // stops this method before itemUndoActionView is searched.
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.itemUndoActionView;
      View itemUndoActionView = ViewBindings.findChildViewById(rootView, id);
      if (itemUndoActionView == null) {
        break missingId;
      }
      // Both undo views go through the same bind method but yield two separate objects, one per
      // found view.
      TimerUndoViewBinding binding_itemUndoActionView = TimerUndoViewBinding.bind(itemUndoActionView);

      id = R.id.listUndoActionView;
      View listUndoActionView = ViewBindings.findChildViewById(rootView, id);
      if (listUndoActionView == null) {
        break missingId;
      }
      TimerUndoViewBinding binding_listUndoActionView = TimerUndoViewBinding.bind(listUndoActionView);

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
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

      id = R.id.searchBackground;
      View searchBackground = ViewBindings.findChildViewById(rootView, id);
      if (searchBackground == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      // The generic lookup casts on assignment; a view under this ID that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; the two TimerUndoViewBinding
      // arguments share a type, so swapping them would still compile.
      return new FragmentWishListV5Binding((ConstraintLayout) rootView, addButton, backButton,
          closeButton, binding_errorStateView, binding_itemUndoActionView,
          binding_listUndoActionView, loadingBackground, progressBar, rv, searchBackground,
          searchContainer, swipeRefresh);
    }
    // getResourceName returns the package:type/entry form, for example ending in id/closeButton,
    // which is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
