/*
 * Gives typed access to the views of the fragment_detailed_history_order layout: toolbar views, an
 * order list, a first-load progress bar, and separate frame, icon, progress and text views for the
 * add-all-to-cart control and the added-message strip. Both inflate overloads produce the view
 * tree and delegate to bind. bind checks fourteen ids in a fixed order before calling the private
 * constructor. No nested bindings are involved, so each field refers directly to a view in this
 * layout.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class FragmentDetailedHistoryOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, not as a narrower class, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View addedMessageFrame;

  @NonNull
  public final ImageView addedMessageIcon;

  @NonNull
  public final TextView addedMessageText;

  /**
   * The icon, progress bar and text for this control are held as separate fields rather than
   * through a nested binding, so each must be reached and updated on its own.
   */
  @NonNull
  public final View btnAddAllToCart;

  @NonNull
  public final ImageView btnAddAllToCartIcon;

  @NonNull
  public final ProgressBar btnAddAllToCartProgressBar;

  @NonNull
  public final TextView btnAddAllToCartText;

  @NonNull
  public final View cartBtnWhiteFrame;

  @NonNull
  public final TextView goToCartButton;

  @NonNull
  public final ProgressBar progressFirstLoad;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbarDate;

  @NonNull
  public final TextView toolbarTime;

  /**
   * Private, so only bind creates instances, after each view has been found.
   */
  private FragmentDetailedHistoryOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View addedMessageFrame, @NonNull ImageView addedMessageIcon,
      @NonNull TextView addedMessageText, @NonNull View btnAddAllToCart,
      @NonNull ImageView btnAddAllToCartIcon, @NonNull ProgressBar btnAddAllToCartProgressBar,
      @NonNull TextView btnAddAllToCartText, @NonNull View cartBtnWhiteFrame,
      @NonNull TextView goToCartButton, @NonNull ProgressBar progressFirstLoad,
      @NonNull RecyclerView rvOrders, @NonNull ImageView toolbarBack, @NonNull TextView toolbarDate,
      @NonNull TextView toolbarTime) {
    this.rootView = rootView;
    this.addedMessageFrame = addedMessageFrame;
    this.addedMessageIcon = addedMessageIcon;
    this.addedMessageText = addedMessageText;
    this.btnAddAllToCart = btnAddAllToCart;
    this.btnAddAllToCartIcon = btnAddAllToCartIcon;
    this.btnAddAllToCartProgressBar = btnAddAllToCartProgressBar;
    this.btnAddAllToCartText = btnAddAllToCartText;
    this.cartBtnWhiteFrame = cartBtnWhiteFrame;
    this.goToCartButton = goToCartButton;
    this.progressFirstLoad = progressFirstLoad;
    this.rvOrders = rvOrders;
    this.toolbarBack = toolbarBack;
    this.toolbarDate = toolbarDate;
    this.toolbarTime = toolbarTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailedHistoryOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailedHistoryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params while attaching is deferred to the explicit addView;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_detailed_history_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailedHistoryOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id left at the failing view's id; success leaves through the
    // return at the end of the block.
    missingId: {
      id = R.id.addedMessageFrame;
      View addedMessageFrame = ViewBindings.findChildViewById(rootView, id);
      if (addedMessageFrame == null) {
        break missingId;
      }

      id = R.id.addedMessageIcon;
      ImageView addedMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (addedMessageIcon == null) {
        break missingId;
      }

      id = R.id.addedMessageText;
      TextView addedMessageText = ViewBindings.findChildViewById(rootView, id);
      if (addedMessageText == null) {
        break missingId;
      }

      id = R.id.btnAddAllToCart;
      View btnAddAllToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAllToCart == null) {
        break missingId;
      }

      id = R.id.btnAddAllToCartIcon;
      ImageView btnAddAllToCartIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAllToCartIcon == null) {
        break missingId;
      }

      id = R.id.btnAddAllToCartProgressBar;
      ProgressBar btnAddAllToCartProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAllToCartProgressBar == null) {
        break missingId;
      }

      id = R.id.btnAddAllToCartText;
      TextView btnAddAllToCartText = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAllToCartText == null) {
        break missingId;
      }

      id = R.id.cartBtnWhiteFrame;
      View cartBtnWhiteFrame = ViewBindings.findChildViewById(rootView, id);
      if (cartBtnWhiteFrame == null) {
        break missingId;
      }

      id = R.id.goToCartButton;
      TextView goToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (goToCartButton == null) {
        break missingId;
      }

      // Unlike the other ids here, this resource id uses underscores while the field is camelCase,
      // so a missing-view error reports progress_first_load.
      id = R.id.progress_first_load;
      ProgressBar progressFirstLoad = ViewBindings.findChildViewById(rootView, id);
      if (progressFirstLoad == null) {
        break missingId;
      }

      id = R.id.rvOrders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.toolbarBack;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbarDate;
      TextView toolbarDate = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDate == null) {
        break missingId;
      }

      id = R.id.toolbarTime;
      TextView toolbarTime = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTime == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout, otherwise
      // ClassCastException is thrown.
      return new FragmentDetailedHistoryOrderBinding((ConstraintLayout) rootView,
          addedMessageFrame, addedMessageIcon, addedMessageText, btnAddAllToCart,
          btnAddAllToCartIcon, btnAddAllToCartProgressBar, btnAddAllToCartText, cartBtnWhiteFrame,
          goToCartButton, progressFirstLoad, rvOrders, toolbarBack, toolbarDate, toolbarTime);
    }
    // Reached only by a break. If toolbarDate and toolbarTime were both absent, only toolbarDate
    // would be named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
