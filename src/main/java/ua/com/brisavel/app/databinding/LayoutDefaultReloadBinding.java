/*
 * Binds the layout_default_reload layout, whose one required child is the reload icon, to a typed
 * holder. inflate builds the tree and passes it to bind; bind looks up reloadIcon by ID, wraps it
 * with the ConstraintLayout root, and throws a NullPointerException naming the ID if the icon is
 * absent.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class LayoutDefaultReloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView reloadIcon;

  private LayoutDefaultReloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView reloadIcon) {
    this.rootView = rootView;
    this.reloadIcon = reloadIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultReloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultReloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_default_reload, parent, false);
    // Adding the root here rather than inside inflate means the returned binding wraps this
    // layout's root, not the parent; with attachToParent true a null parent fails at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefaultReloadBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.reloadIcon;
      ImageView reloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (reloadIcon == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout fails this cast.
      return new LayoutDefaultReloadBinding((ConstraintLayout) rootView, reloadIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
