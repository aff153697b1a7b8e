/*
 * Binding for catalog_search_no_results_item, a layout whose only referenced view is its
 * ConstraintLayout root. The inflate overloads build the tree, and bind merely checks the root and
 * wraps it, so there are no child lookups and no missing-id error path.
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

public final class CatalogSearchNoResultsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CatalogSearchNoResultsItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogSearchNoResultsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogSearchNoResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catalog_search_no_results_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogSearchNoResultsItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here with an
    // exception whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CatalogSearchNoResultsItemBinding((ConstraintLayout) rootView);
  }
}
