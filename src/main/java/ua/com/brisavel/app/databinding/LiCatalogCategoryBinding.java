/*
 * Binds the li_catalog_category layout, giving typed access to two text views and an image under a
 * ConstraintLayout root. Callers inflate it or bind an existing root; bind looks up three IDs in
 * order and fails with a NullPointerException naming the first absent one.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.li_catalog_category. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class LiCatalogCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like the other fields: bind fails if the layout has no view with this ID, whatever
   * the field is used for.
   */
  @NonNull
  public final TextView debugType;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private LiCatalogCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView debugType,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.debugType = debugType;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiCatalogCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiCatalogCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; adding to it happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.li_catalog_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiCatalogCategoryBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    // If both image and title are missing, the break occurs at image, so the message names image
    // only.
    missingId: {
      id = R.id.debugType;
      TextView debugType = ViewBindings.findChildViewById(rootView, id);
      if (debugType == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new LiCatalogCategoryBinding((ConstraintLayout) rootView, debugType, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
