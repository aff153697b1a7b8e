/*
 * Inflates the fragment_no_items layout and binds its four required child views to final public
 * fields, keeping the ConstraintLayout root private behind getRoot. bind looks the views up in
 * field order and throws a NullPointerException naming the first missing id, so a returned binding
 * has no null fields.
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

public final class FragmentNoItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalAction;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView emptyListIcon;

  @NonNull
  public final TextView titleText;

  private FragmentNoItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionalAction, @NonNull TextView descriptionText,
      @NonNull ImageView emptyListIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.additionalAction = additionalAction;
    this.descriptionText = descriptionText;
    this.emptyListIcon = emptyListIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params, then attaches by hand when asked.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_no_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoItemsBinding bind(@NonNull View rootView) {
    // Holds the last id tried, which the exception message uses after a break.
    int id;
    missingId: {
      // The search stops at the first miss. If both additionalAction and titleText are absent,
      // only additionalAction is reported.
      id = R.id.additionalAction;
      TextView additionalAction = ViewBindings.findChildViewById(rootView, id);
      if (additionalAction == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.emptyListIcon;
      ImageView emptyListIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyListIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The unchecked cast throws a ClassCastException if the root passed to bind is not a
      // ConstraintLayout.
      return new FragmentNoItemsBinding((ConstraintLayout) rootView, additionalAction,
          descriptionText, emptyListIcon, titleText);
    }
    // Reached only through a break. It converts the numeric id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
