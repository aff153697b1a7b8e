/*
 * Inflates or wraps the wish_user_newl_list_item layout. No child views are bound by ID, so the
 * binding carries only its ConstraintLayout root.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.wish_user_newl_list_item. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class WishUserNewlListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private WishUserNewlListItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishUserNewlListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishUserNewlListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is added to parent only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.wish_user_newl_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishUserNewlListItemBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a Java caller can still pass null. This check
    // reports it as rootView instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for a root that is not a ConstraintLayout.
    return new WishUserNewlListItemBinding((ConstraintLayout) rootView);
  }
}
