/*
 * Gives typed access to the fragment_add_to_user_wish_lists layout: a ConstraintLayout root with a
 * btnDone view, a close ImageView, a FrameLayout loading layer and a RecyclerView. inflate builds
 * the tree and passes its root to bind. bind resolves the four IDs in order and either throws
 * naming the first missing ID or creates the binding.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.fragment_add_to_user_wish_lists. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class FragmentAddToUserWishListsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under R.id.btnDone without a
   * ClassCastException.
   */
  @NonNull
  public final View btnDone;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final RecyclerView rv;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private FragmentAddToUserWishListsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnDone, @NonNull ImageView imageClose, @NonNull FrameLayout loadingView,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.imageClose = imageClose;
    this.loadingView = loadingView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddToUserWishListsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddToUserWishListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and parent only informs the layout params. The addView below
    // does the attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_to_user_wish_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddToUserWishListsBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnDone;
      View btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rv;
      // The assignment casts the generic result, so a non-RecyclerView under R.id.rv throws
      // ClassCastException instead of breaking out.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new FragmentAddToUserWishListsBinding((ConstraintLayout) rootView, btnDone, imageClose,
          loadingView, rv);
    }
    // id still names the failed lookup, such as R.id.loadingView when btnDone and imageClose exist
    // but loadingView does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
