/*
 * Holds the views of the cart_v5_checkout_item_phone layout, a checkout row that adds ordering and
 * receiving phone fields to the title, icon and chevron of the plain row. inflate creates the tree
 * and hands its root to bind. bind resolves thirteen children by id and also exposes the root
 * itself under a second field, rootCheckoutItemPhone. Lookups run in declaration order, and the
 * first one that fails ends the search and raises a NullPointerException naming that id.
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

public final class CartV5CheckoutItemPhoneBinding implements ViewBinding {
  /**
   * Private, and the same instance as rootCheckoutItemPhone; callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View isEnabledContent;

  @NonNull
  public final TextView phoneOrdering;

  @NonNull
  public final TextView phoneReceiving;

  @NonNull
  public final TextView phoneReceivingAnother;

  /**
   * If the view with this id has a different type, the assignment in bind throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ConstraintLayout phoneReceivingLayout;

  @NonNull
  public final ImageView removeReceiving;

  /**
   * Refers to the root itself, not a child. bind fills it by casting rootView rather than by
   * searching, so it can never be reported as missing.
   */
  @NonNull
  public final ConstraintLayout rootCheckoutItemPhone;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titlePhoneOrdering;

  @NonNull
  public final ConstraintLayout titlePhoneOrderingLayout;

  @NonNull
  public final TextView titlePhoneReceiving;

  private CartV5CheckoutItemPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevron, @NonNull LinearLayout contentContainer,
      @NonNull ImageView icon, @NonNull View isEnabledContent, @NonNull TextView phoneOrdering,
      @NonNull TextView phoneReceiving, @NonNull TextView phoneReceivingAnother,
      @NonNull ConstraintLayout phoneReceivingLayout, @NonNull ImageView removeReceiving,
      @NonNull ConstraintLayout rootCheckoutItemPhone, @NonNull TextView title,
      @NonNull TextView titlePhoneOrdering, @NonNull ConstraintLayout titlePhoneOrderingLayout,
      @NonNull TextView titlePhoneReceiving) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.contentContainer = contentContainer;
    this.icon = icon;
    this.isEnabledContent = isEnabledContent;
    this.phoneOrdering = phoneOrdering;
    this.phoneReceiving = phoneReceiving;
    this.phoneReceivingAnother = phoneReceivingAnother;
    this.phoneReceivingLayout = phoneReceivingLayout;
    this.removeReceiving = removeReceiving;
    this.rootCheckoutItemPhone = rootCheckoutItemPhone;
    this.title = title;
    this.titlePhoneOrdering = titlePhoneOrdering;
    this.titlePhoneOrderingLayout = titlePhoneOrderingLayout;
    this.titlePhoneReceiving = titlePhoneReceiving;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5CheckoutItemPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attach false returns a detached root that has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5CheckoutItemPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding by hand keeps the parent's layout params while
    // leaving bind to work on the root itself. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.cart_v5_checkout_item_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5CheckoutItemPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Each null check jumps past the return to the error path, with id set to the view that
    // failed.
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

      id = R.id.phoneOrdering;
      TextView phoneOrdering = ViewBindings.findChildViewById(rootView, id);
      if (phoneOrdering == null) {
        break missingId;
      }

      id = R.id.phoneReceiving;
      TextView phoneReceiving = ViewBindings.findChildViewById(rootView, id);
      if (phoneReceiving == null) {
        break missingId;
      }

      id = R.id.phoneReceivingAnother;
      TextView phoneReceivingAnother = ViewBindings.findChildViewById(rootView, id);
      if (phoneReceivingAnother == null) {
        break missingId;
      }

      id = R.id.phoneReceivingLayout;
      ConstraintLayout phoneReceivingLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneReceivingLayout == null) {
        break missingId;
      }

      id = R.id.removeReceiving;
      ImageView removeReceiving = ViewBindings.findChildViewById(rootView, id);
      if (removeReceiving == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so it would never match the root's
      // own id. The root is therefore cast directly, and this step never takes the error path.
      ConstraintLayout rootCheckoutItemPhone = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titlePhoneOrdering;
      TextView titlePhoneOrdering = ViewBindings.findChildViewById(rootView, id);
      if (titlePhoneOrdering == null) {
        break missingId;
      }

      id = R.id.titlePhoneOrderingLayout;
      ConstraintLayout titlePhoneOrderingLayout = ViewBindings.findChildViewById(rootView, id);
      if (titlePhoneOrderingLayout == null) {
        break missingId;
      }

      id = R.id.titlePhoneReceiving;
      TextView titlePhoneReceiving = ViewBindings.findChildViewById(rootView, id);
      if (titlePhoneReceiving == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as rootCheckoutItemPhone, so getRoot and
      // that field return the same object.
      return new CartV5CheckoutItemPhoneBinding((ConstraintLayout) rootView, chevron,
          contentContainer, icon, isEnabledContent, phoneOrdering, phoneReceiving,
          phoneReceivingAnother, phoneReceivingLayout, removeReceiving, rootCheckoutItemPhone,
          title, titlePhoneOrdering, titlePhoneOrderingLayout, titlePhoneReceiving);
    }
    // Example: with every view up to title present but titlePhoneOrdering absent, id is left as
    // R.id.titlePhoneOrdering and the message ends in id/titlePhoneOrdering.
    // titlePhoneOrderingLayout and titlePhoneReceiving are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
