/*
 * Binds the item_quiz_multi layout, which holds a RecyclerView of variants and a title, to final
 * typed fields. inflate creates the view tree and passes it to bind, which resolves each required
 * child by ID in a fixed order and either returns a holder for both or throws naming the first ID
 * it could not find.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class ItemQuizMultiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvVariants;

  @NonNull
  public final TextView title;

  private ItemQuizMultiBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvVariants, @NonNull TextView title) {
    this.rootView = rootView;
    this.rvVariants = rvVariants;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the parent's layout params while
    // letting bind run on the inflated root rather than the parent; a true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_quiz_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizMultiBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.rvVariants;
      RecyclerView rvVariants = ViewBindings.findChildViewById(rootView, id);
      if (rvVariants == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemQuizMultiBinding((ConstraintLayout) rootView, rvVariants, title);
    }
    // Resource names take the form package:id/entry, so a missing rvVariants gives a message
    // ending in id/rvVariants, and title is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
