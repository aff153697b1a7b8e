/*
 * Binds the order_phone_item layout, which shows a phone title and two labelled phone values split
 * by a separator, into typed references. inflate builds the tree and always delegates to bind.
 * bind fetches each child by id and throws a NullPointerException naming the first id it cannot
 * find. phoneLayout is the one field not looked up: it is the root view itself, so rootView and
 * phoneLayout refer to one object, and a change through either affects the same view.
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

public final class OrderPhoneItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root instead of finding it by id.
   */
  @NonNull
  public final ConstraintLayout phoneLayout;

  @NonNull
  public final View phoneLayoutSeparator;

  @NonNull
  public final TextView phoneOrdering;

  @NonNull
  public final TextView phoneReceiving;

  @NonNull
  public final ConstraintLayout phoneReceivingLayout;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final TextView titlePhoneOrdering;

  @NonNull
  public final ConstraintLayout titlePhoneOrderingLayout;

  @NonNull
  public final TextView titlePhoneReceiving;

  private OrderPhoneItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout phoneLayout, @NonNull View phoneLayoutSeparator,
      @NonNull TextView phoneOrdering, @NonNull TextView phoneReceiving,
      @NonNull ConstraintLayout phoneReceivingLayout, @NonNull TextView phoneTitle,
      @NonNull TextView titlePhoneOrdering, @NonNull ConstraintLayout titlePhoneOrderingLayout,
      @NonNull TextView titlePhoneReceiving) {
    this.rootView = rootView;
    this.phoneLayout = phoneLayout;
    this.phoneLayoutSeparator = phoneLayoutSeparator;
    this.phoneOrdering = phoneOrdering;
    this.phoneReceiving = phoneReceiving;
    this.phoneReceivingLayout = phoneReceivingLayout;
    this.phoneTitle = phoneTitle;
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
  public static OrderPhoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means default layout params and no attachment; the caller adds getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderPhoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; the addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_phone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderPhoneItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root doubles as phoneLayout, so it is cast before any lookup; a root that is not a
      // ConstraintLayout throws ClassCastException here before any id is checked.
      ConstraintLayout phoneLayout = (ConstraintLayout) rootView;

      // Lookups run in this fixed order, so if phoneOrdering and titlePhoneReceiving are both
      // missing, the exception names phoneOrdering.
      id = R.id.phoneLayoutSeparator;
      View phoneLayoutSeparator = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayoutSeparator == null) {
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

      id = R.id.phoneReceivingLayout;
      ConstraintLayout phoneReceivingLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneReceivingLayout == null) {
        break missingId;
      }

      id = R.id.phoneTitle;
      TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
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

      // rootView is cast again and passed twice, once as the root and once as phoneLayout.
      return new OrderPhoneItemBinding((ConstraintLayout) rootView, phoneLayout,
          phoneLayoutSeparator, phoneOrdering, phoneReceiving, phoneReceivingLayout, phoneTitle,
          titlePhoneOrdering, titlePhoneOrderingLayout, titlePhoneReceiving);
    }
    // Reached only through a break, with id holding the first unresolved id; getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
