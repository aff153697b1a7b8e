/*
 * Gives typed access to the four views of the fragment_recommendations layout: two text views, a
 * close image and the RecyclerView rv. Callers either inflate the layout through an inflate
 * overload or pass an existing root to bind. Both paths end in bind, which fails with a
 * NullPointerException naming the first ID it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.fragment_recommendations. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class FragmentRecommendationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  private FragmentRecommendationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView imageClose, @NonNull RecyclerView rv,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.imageClose = imageClose;
    this.rv = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout parameters from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendationsBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.description;
      // findChildViewById is generic, so the assignment casts the match; a view of another class
      // under this ID throws ClassCastException instead of the missing-view error.
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so every field the constructor stores is
      // non-null.
      return new FragmentRecommendationsBinding((ConstraintLayout) rootView, description,
          imageClose, rv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if imageClose is absent, description is found first, id still holds imageClose's ID
    // at the break, and the message ends with that view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
