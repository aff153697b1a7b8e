/*
 * Gives direct access to the two text views of the catalog_search_section_header layout. bind
 * finds buttonClear and then title beneath the given root. Only when both exist does it wrap them,
 * together with the root cast to ConstraintLayout, in a new instance. The inflate overloads create
 * that root and delegate to bind.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class CatalogSearchSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonClear;

  @NonNull
  public final TextView title;

  private CatalogSearchSectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonClear, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogSearchSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogSearchSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while inflating with false lets the XML's layout params resolve against
    // it. Adding to the parent happens afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.catalog_search_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogSearchSectionHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If buttonClear is absent, title is never looked up, so the exception reports only the first
    // missing id even when both are gone.
    missingId: {
      id = R.id.buttonClear;
      TextView buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout, even when
      // both children were found.
      return new CatalogSearchSectionHeaderBinding((ConstraintLayout) rootView, buttonClear, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
