/*
 * Wraps the cart_v5_checkout_item layout in one holder object whose public final fields point at
 * seven child views. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds each child by id and fills the fields once. It throws if any child is absent or if the
 * root is not a ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class CartV5CheckoutItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same root view that bind
   * received.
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
  public final TextView details;

  @NonNull
  public final ImageView icon;

  /**
   * Declared as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View isEnabledContent;

  @NonNull
  public final TextView title;

  private CartV5CheckoutItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chevron,
      @NonNull LinearLayout contentContainer, @NonNull TextView description,
      @NonNull TextView details, @NonNull ImageView icon, @NonNull View isEnabledContent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.contentContainer = contentContainer;
    this.description = description;
    this.details = details;
    this.icon = icon;
    this.isEnabledContent = isEnabledContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5CheckoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5CheckoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching
    // happens separately below, so attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.cart_v5_checkout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5CheckoutItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // The first failed lookup breaks out of this block with id still holding that view's id.
    // Reaching the return means all seven lookups succeeded.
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

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.is_enabled_content;
      View isEnabledContent = ViewBindings.findChildViewById(rootView, id);
      if (isEnabledContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, so a
      // type change in the layout shows up here rather than in the missing-view message.
      return new CartV5CheckoutItemBinding((ConstraintLayout) rootView, chevron, contentContainer,
          description, details, icon, isEnabledContent, title);
    }
    // Example: if details is absent, chevron, contentContainer and description resolve, id is left
    // as R.id.details, and the message ends in id/details. icon, isEnabledContent and title are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
