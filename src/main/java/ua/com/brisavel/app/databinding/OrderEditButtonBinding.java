/*
 * Binds the order edit button layout, whose root is itself the edit button, and exposes top and
 * bottom dividers, an icon and a label. Inflate builds the view, and bind resolves the four
 * children in order, using the root directly for the button field.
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

public final class OrderEditButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  /**
   * Holds the same object as rootView, so changes made through either field reach one view.
   */
  @NonNull
  public final ConstraintLayout editOrderButton;

  @NonNull
  public final ImageView editOrderIcon;

  @NonNull
  public final TextView editOrderLabel;

  @NonNull
  public final View topDivider;

  private OrderEditButtonBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull ConstraintLayout editOrderButton, @NonNull ImageView editOrderIcon,
      @NonNull TextView editOrderLabel, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.editOrderButton = editOrderButton;
    this.editOrderIcon = editOrderIcon;
    this.editOrderLabel = editOrderLabel;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderEditButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderEditButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the root as the returned view; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.order_edit_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderEditButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // bottomDivider is tried first and the others follow; the first null breaks out with id naming
    // that view.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The button needs no lookup: findChildViewById searches only beneath the root, and the root
      // is the button, so it is taken by cast. This step cannot break out, and it leaves id
      // unchanged.
      ConstraintLayout editOrderButton = (ConstraintLayout) rootView;

      id = R.id.editOrderIcon;
      ImageView editOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (editOrderIcon == null) {
        break missingId;
      }

      id = R.id.editOrderLabel;
      TextView editOrderLabel = ViewBindings.findChildViewById(rootView, id);
      if (editOrderLabel == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // rootView appears twice, once as the root and once cast as editOrderButton, and both are
      // the same ConstraintLayout.
      return new OrderEditButtonBinding((ConstraintLayout) rootView, bottomDivider, editOrderButton,
          editOrderIcon, editOrderLabel, topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
