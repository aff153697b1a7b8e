/*
 * Binds the wish_list_empty_item layout, which exposes no child views, so the binding holds only
 * its root ConstraintLayout. The inflate overloads inflate that layout and pass the result to
 * bind, which checks for null and casts.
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

public final class WishListEmptyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private WishListEmptyItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishListEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishListEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wish_list_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishListEmptyItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check turns a null
    // argument into a NullPointerException with the message "rootView" instead of building a
    // binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WishListEmptyItemBinding((ConstraintLayout) rootView);
  }
}
