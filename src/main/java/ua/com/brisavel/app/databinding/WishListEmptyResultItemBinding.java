/*
 * Binds the wish_list_empty_result_item layout, which has no required children, so only its root
 * ConstraintLayout is kept. Inflation goes inflate, attach if asked, then bind.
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

public final class WishListEmptyResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private WishListEmptyResultItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishListEmptyResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishListEmptyResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.wish_list_empty_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishListEmptyResultItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A null root is stopped by the check above; a root of another type makes this cast throw
    // ClassCastException.
    return new WishListEmptyResultItemBinding((ConstraintLayout) rootView);
  }
}
