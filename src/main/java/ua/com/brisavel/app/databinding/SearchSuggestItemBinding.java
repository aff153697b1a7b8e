/*
 * Binds the search_suggest_item layout, which has two TextViews, tvSuggestNumber and
 * tvSuggestTitle, under a ConstraintLayout root. inflate creates the tree and passes it to bind;
 * bind looks up both ids in order and throws for the first one missing. The caller then writes the
 * texts through the public fields.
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

public final class SearchSuggestItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSuggestNumber;

  @NonNull
  public final TextView tvSuggestTitle;

  /**
   * Private; bind has already checked both text views before calling it.
   */
  private SearchSuggestItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSuggestNumber, @NonNull TextView tvSuggestTitle) {
    this.rootView = rootView;
    this.tvSuggestNumber = tvSuggestNumber;
    this.tvSuggestTitle = tvSuggestTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is a separate step below.
    View root = inflater.inflate(R.layout.search_suggest_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // tvSuggestNumber is checked first. If both views are absent, the message names
      // tvSuggestNumber and the title lookup never runs.
      id = R.id.tvSuggestNumber;
      TextView tvSuggestNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestNumber == null) {
        break missingId;
      }

      id = R.id.tvSuggestTitle;
      TextView tvSuggestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestTitle == null) {
        break missingId;
      }

      // Both lookups found a view; the root must be a ConstraintLayout for the cast.
      return new SearchSuggestItemBinding((ConstraintLayout) rootView, tvSuggestNumber,
          tvSuggestTitle);
    }
    // Turns the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
