/*
 * Binds the fragment_events layout, exposing an ImageView and two TextViews alongside the
 * ConstraintLayout root. inflate builds the tree, and bind resolves the three ids in order and
 * throws on the first one that is absent.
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

public final class FragmentEventsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView illEvent;

  @NonNull
  public final TextView noEventsDescription;

  @NonNull
  public final TextView noEventsTitle;

  private FragmentEventsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView illEvent,
      @NonNull TextView noEventsDescription, @NonNull TextView noEventsTitle) {
    this.rootView = rootView;
    this.illEvent = illEvent;
    this.noEventsDescription = noEventsDescription;
    this.noEventsTitle = noEventsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized by container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attaching is done by the explicit addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this labeled block, leaving id at the failing view's id
    // for the error message.
    missingId: {
      id = R.id.illEvent;
      ImageView illEvent = ViewBindings.findChildViewById(rootView, id);
      if (illEvent == null) {
        break missingId;
      }

      id = R.id.noEventsDescription;
      TextView noEventsDescription = ViewBindings.findChildViewById(rootView, id);
      if (noEventsDescription == null) {
        break missingId;
      }

      id = R.id.noEventsTitle;
      TextView noEventsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noEventsTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here.
      return new FragmentEventsBinding((ConstraintLayout) rootView, illEvent, noEventsDescription,
          noEventsTitle);
    }
    // For example, if noEventsDescription and noEventsTitle were both missing, the message would
    // name only noEventsDescription, since it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
