/*
 * Binds the empty-cart view: a ConstraintLayout root whose one required child, fragmentEmptyCart,
 * is itself wrapped by FragmentNoItemsBinding and exposed as a nested binding field. inflate
 * builds the tree and hands the root to bind. bind checks that the child exists and then delegates
 * to the nested binding.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class CartV5EmptyCartViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentNoItemsBinding fragmentEmptyCart;

  private CartV5EmptyCartViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentNoItemsBinding fragmentEmptyCart) {
    this.rootView = rootView;
    this.fragmentEmptyCart = fragmentEmptyCart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5EmptyCartViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5EmptyCartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in the next step, and a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.cart_v5_empty_cart_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5EmptyCartViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragmentEmptyCart;
      View fragmentEmptyCart = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmptyCart == null) {
        break missingId;
      }
      // This method checks only that the included root exists. Lookups inside that included layout
      // are left to FragmentNoItemsBinding.bind.
      FragmentNoItemsBinding binding_fragmentEmptyCart = FragmentNoItemsBinding.bind(fragmentEmptyCart);

      return new CartV5EmptyCartViewBinding((ConstraintLayout) rootView, binding_fragmentEmptyCart);
    }
    // This is reached only when fragmentEmptyCart is absent. getResourceName turns the numeric id
    // back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
