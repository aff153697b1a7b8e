/*
 * Binds the order_info_item layout into one object of typed references: a ConstraintLayout root
 * holding two side icons, a chevron, title and description text, a content container, a divider
 * and a barrier. Callers either inflate the layout through inflate, which always ends in bind, or
 * pass an already inflated view straight to bind. bind resolves every child by id once and throws
 * a NullPointerException naming the first id it cannot find. After construction every public field
 * refers to a found view, so no further lookups are needed.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class OrderInfoItemBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, narrowed to ConstraintLayout; getRoot hands it out for
   * adding to a view hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final Barrier rightIconBarrier;

  @NonNull
  public final TextView title;

  private OrderInfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chevron,
      @NonNull LinearLayout contentContainer, @NonNull TextView description, @NonNull View divider,
      @NonNull ImageView iconLeft, @NonNull ImageView iconRight, @NonNull Barrier rightIconBarrier,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.contentContainer = contentContainer;
    this.description = description;
    this.divider = divider;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.rightIconBarrier = rightIconBarrier;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets default layout params and is not attached, so the caller must
    // add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit
    // parent while leaving attachment to the next step; when attachToParent is true, parent must
    // be non-null or the addView call throws.
    View root = inflater.inflate(R.layout.order_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderInfoItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The labelled block runs the lookups in a fixed order, and a break skips the return and goes
    // to the throw; id then holds the first id that came back null, so if chevron and title are
    // both absent the message names chevron.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconLeft;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.iconRight;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.rightIconBarrier;
      Barrier rightIconBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rightIconBarrier == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new OrderInfoItemBinding((ConstraintLayout) rootView, chevron, contentContainer,
          description, divider, iconLeft, iconRight, rightIconBarrier, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
