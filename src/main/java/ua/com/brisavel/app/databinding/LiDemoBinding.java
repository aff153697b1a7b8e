/*
 * Inflates or wraps the li_demo layout and returns its root together with the one TextView under
 * it. Both inflate overloads end in bind, so every instance has passed the same lookup. bind fails
 * fast with the missing view's resource name rather than returning a partly filled binding.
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

/**
 * View binding for R.layout.li_demo. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class LiDemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text;

  private LiDemoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached anywhere, and no parent can supply layout params
    // for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root View itself comes back. parent, when given, only
    // supplies layout params, and attaching is done by hand just after, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.li_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiDemoBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new LiDemoBinding((ConstraintLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
