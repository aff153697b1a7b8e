/*
 * Binds the catalog_search_dynamic_entity_item layout, whose root is a ConstraintLayout, to four
 * typed fields: two images and two text views. Callers inflate it or call bind on an existing
 * tree. bind finds each view by id in a fixed order and throws on the first that is missing, so a
 * returned binding never holds a null field.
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

public final class CatalogSearchDynamicEntityItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Bound like any other view here; nothing in this class sets its visibility or text.
   */
  @NonNull
  public final TextView debugType;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private CatalogSearchDynamicEntityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView debugType, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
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
  public static CatalogSearchDynamicEntityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogSearchDynamicEntityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only shapes the layout params; attaching is
    // done afterwards by addView.
    View root = inflater.inflate(R.layout.catalog_search_dynamic_entity_item, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogSearchDynamicEntityItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of lookups decides which id is reported when more than one is missing: arrow is
      // checked first and title last.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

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

      return new CatalogSearchDynamicEntityItemBinding((ConstraintLayout) rootView, arrow,
          debugType, image, title);
    }
    // The resource name gives a readable id, such as one ending in :id/title, in place of the bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
