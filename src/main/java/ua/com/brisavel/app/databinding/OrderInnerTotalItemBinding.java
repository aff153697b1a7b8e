/*
 * Binds the order_inner_total_item layout, a LinearLayout root with a title TextView and a value
 * TextView, into an object holding typed references to both. inflate builds the view tree and
 * hands it to bind. bind looks up the two ids and throws a NullPointerException naming whichever
 * one is missing first.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class OrderInnerTotalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOrderTotalInnerItemTitle;

  @NonNull
  public final TextView tvOrderTotalInnerItemValue;

  private OrderInnerTotalItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOrderTotalInnerItemTitle, @NonNull TextView tvOrderTotalInnerItemValue) {
    this.rootView = rootView;
    this.tvOrderTotalInnerItemTitle = tvOrderTotalInnerItemTitle;
    this.tvOrderTotalInnerItemValue = tvOrderTotalInnerItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderInnerTotalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means default layout params and no attachment; the caller adds getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderInnerTotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params here, because attachment happens in the explicit
    // addView below; that call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_inner_total_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderInnerTotalItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Title is checked before value, so when both are missing the message names
    // tvOrderTotalInnerItemTitle.
    missingId: {
      id = R.id.tvOrderTotalInnerItemTitle;
      TextView tvOrderTotalInnerItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTotalInnerItemTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderTotalInnerItemValue;
      TextView tvOrderTotalInnerItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTotalInnerItemValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new OrderInnerTotalItemBinding((LinearLayout) rootView, tvOrderTotalInnerItemTitle,
          tvOrderTotalInnerItemValue);
    }
    // Reached only through a break; getResourceName turns the unresolved id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
