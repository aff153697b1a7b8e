/*
 * Binding for the circle_view layout, which exposes only its FrameLayout root. The inflate
 * overloads inflate it, and bind casts it without any child lookups.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ua.com.brisavel.app.R;

public final class CircleViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CircleViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false even when the caller asks to attach, and is
    // added to the parent in the next step. This way the returned binding's root is the inflated
    // view itself rather than the parent, which inflating with true would return.
    View root = inflater.inflate(R.layout.circle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CircleViewBinding((FrameLayout) rootView);
  }
}
