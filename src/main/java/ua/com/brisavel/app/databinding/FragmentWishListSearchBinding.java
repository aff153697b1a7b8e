/*
 * Binds the fragment_wish_list_search layout, giving typed fields for a back button, a query
 * field, loading views, rv, a toolbar container and a nested snack view binding. inflate builds
 * the view tree and calls bind; bind walks seven IDs in declaration order and, if all exist,
 * passes them to the private constructor. The wishSnackView entry is found as a plain View and
 * then wrapped through WishListSnackViewBinding.bind, so the field holds that binding rather than
 * the view.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.fragment_wish_list_search. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class FragmentWishListSearchBinding implements ViewBinding {
  /**
   * The view bind received, narrowed to ConstraintLayout; only getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText etQuery;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rv;

  /**
   * Shares its type with the root but is a separate field found by ID; getRoot, not this field,
   * gives the outer view.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final WishListSnackViewBinding wishSnackView;

  private FragmentWishListSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull EditText etQuery, @NonNull View loadingBackground,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rv, @NonNull ConstraintLayout toolbar,
      @NonNull WishListSnackViewBinding wishSnackView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.etQuery = etQuery;
    this.loadingBackground = loadingBackground;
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
  public static FragmentWishListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWishListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching afterwards lets bind run on the same root in both cases;
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wish_list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWishListSearchBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    // If the layout lacks both etQuery and toolbar, the break happens at etQuery, so only that ID
    // shows up in the exception.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.etQuery;
      EditText etQuery = ViewBindings.findChildViewById(rootView, id);
      if (etQuery == null) {
        break missingId;
      }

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
      // Wrapping happens only after the null check, so the nested bind is never handed null; any
      // exception it throws passes out of this method unchanged.
      WishListSnackViewBinding binding_wishSnackView = WishListSnackViewBinding.bind(wishSnackView);

      // The cast to ConstraintLayout throws ClassCastException when bind is given a root of
      // another type.
      return new FragmentWishListSearchBinding((ConstraintLayout) rootView, backButton, etQuery,
          loadingBackground, progressBar, rv, toolbar, binding_wishSnackView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
