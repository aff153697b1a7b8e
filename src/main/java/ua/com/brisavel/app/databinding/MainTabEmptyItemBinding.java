/*
 * Wraps the main_tab_empty_item layout, whose FrameLayout root has no child views referenced here,
 * so bind only checks and casts the root.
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

public final class MainTabEmptyItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MainTabEmptyItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_tab_empty_item, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabEmptyItemBinding bind(@NonNull View rootView) {
    // With no child lookups, the only failures in bind are this null check, whose message names
    // the parameter, and the FrameLayout cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MainTabEmptyItemBinding((FrameLayout) rootView);
  }
}
