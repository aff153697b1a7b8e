/*
 * Binds the order-accepted FAQ layout, which holds a title plus two groups, delivery and express,
 * each made of a surface view, a text and an icon. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up all seven children in declaration order and builds the
 * holder only when every one is found, so callers can rely on every field being non-null.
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

public final class OrderAcceptedFaqItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are reachable through this field; the same holds for
   * expressButtonSurface.
   */
  @NonNull
  public final View deliveryButtonSurface;

  @NonNull
  public final TextView deliveryButtonText;

  @NonNull
  public final ImageView deliveryIcon;

  @NonNull
  public final View expressButtonSurface;

  @NonNull
  public final TextView expressButtonText;

  @NonNull
  public final ImageView expressIcon;

  @NonNull
  public final TextView title;

  private OrderAcceptedFaqItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View deliveryButtonSurface, @NonNull TextView deliveryButtonText,
      @NonNull ImageView deliveryIcon, @NonNull View expressButtonSurface,
      @NonNull TextView expressButtonText, @NonNull ImageView expressIcon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.deliveryButtonSurface = deliveryButtonSurface;
    this.deliveryButtonText = deliveryButtonText;
    this.deliveryIcon = deliveryIcon;
    this.expressButtonSurface = expressButtonSurface;
    this.expressButtonText = expressButtonText;
    this.expressIcon = expressIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderAcceptedFaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderAcceptedFaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here, so the inflated root, not the parent, comes back; with
    // attachToParent true the caller must pass a parent.
    View root = inflater.inflate(R.layout.order_accepted_faq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderAcceptedFaqItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seven lookups run in the order shown, and the first null breaks out with id set to that
    // view's id. For example, a layout lacking expressIcon and title reports expressIcon, since
    // title is never tried.
    missingId: {
      id = R.id.deliveryButtonSurface;
      View deliveryButtonSurface = ViewBindings.findChildViewById(rootView, id);
      if (deliveryButtonSurface == null) {
        break missingId;
      }

      id = R.id.deliveryButtonText;
      TextView deliveryButtonText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryButtonText == null) {
        break missingId;
      }

      id = R.id.deliveryIcon;
      ImageView deliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryIcon == null) {
        break missingId;
      }

      id = R.id.expressButtonSurface;
      View expressButtonSurface = ViewBindings.findChildViewById(rootView, id);
      if (expressButtonSurface == null) {
        break missingId;
      }

      id = R.id.expressButtonText;
      TextView expressButtonText = ViewBindings.findChildViewById(rootView, id);
      if (expressButtonText == null) {
        break missingId;
      }

      id = R.id.expressIcon;
      ImageView expressIcon = ViewBindings.findChildViewById(rootView, id);
      if (expressIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several neighbours share a type,
      // so a swap would still compile but fill the wrong fields.
      return new OrderAcceptedFaqItemBinding((ConstraintLayout) rootView, deliveryButtonSurface,
          deliveryButtonText, deliveryIcon, expressButtonSurface, expressButtonText, expressIcon,
          title);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
