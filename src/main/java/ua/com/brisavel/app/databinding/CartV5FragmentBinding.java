/*
 * Gives typed access to the views of the cart_v5_fragment layout, including two included
 * sub-layouts that are exposed as their own binding objects rather than raw views. Control always
 * ends in bind: the inflate overloads create the view tree and pass its root there, while a caller
 * that already holds the root can call bind directly. bind checks every required id in a fixed
 * order, builds the nested bindings as it goes, and constructs the instance only after all lookups
 * succeed, so a returned object never has a null field.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ua.com.brisavel.app.R;

public final class CartV5FragmentBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; its type comes from the cast in bind, so the layout's
   * root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appModeHint;

  @NonNull
  public final View blockingView;

  @NonNull
  public final View cartGoShoppingBtn;

  @NonNull
  public final TextView cartGoShoppingBtnText;

  @NonNull
  public final View cartOrderBtn;

  /**
   * Despite the name, the field is typed as a LottieAnimationView, and bind assigns the found view
   * to this type, so a view of another class under this id fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView cartOrderBtnProgressBar;

  @NonNull
  public final TextView cartOrderBtnText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView dotsMenu;

  /**
   * Holds the binding built from the view with id fragmentEmptyCart, so its inner views are
   * reached through that object's fields instead of a second lookup from this root.
   */
  @NonNull
  public final FragmentNoItemsBinding fragmentEmptyCart;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final TextView preorderDebugHint;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbarView;

  /**
   * Like fragmentEmptyCart, this is a nested binding over the view found under wishSnackView, not
   * the view itself.
   */
  @NonNull
  public final WishListSnackViewBinding wishSnackView;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private CartV5FragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appModeHint,
      @NonNull View blockingView, @NonNull View cartGoShoppingBtn,
      @NonNull TextView cartGoShoppingBtnText, @NonNull View cartOrderBtn,
      @NonNull LottieAnimationView cartOrderBtnProgressBar, @NonNull TextView cartOrderBtnText,
      @NonNull ImageView closeButton, @NonNull ImageView dotsMenu,
      @NonNull FragmentNoItemsBinding fragmentEmptyCart, @NonNull View loadingBackground,
      @NonNull TextView preorderDebugHint, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvContent, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView title, @NonNull View toolbarView,
      @NonNull WishListSnackViewBinding wishSnackView) {
    this.rootView = rootView;
    this.appModeHint = appModeHint;
    this.blockingView = blockingView;
    this.cartGoShoppingBtn = cartGoShoppingBtn;
    this.cartGoShoppingBtnText = cartGoShoppingBtnText;
    this.cartOrderBtn = cartOrderBtn;
    this.cartOrderBtnProgressBar = cartOrderBtnProgressBar;
    this.cartOrderBtnText = cartOrderBtnText;
    this.closeButton = closeButton;
    this.dotsMenu = dotsMenu;
    this.fragmentEmptyCart = fragmentEmptyCart;
    this.loadingBackground = loadingBackground;
    this.preorderDebugHint = preorderDebugHint;
    this.progressBar = progressBar;
    this.rvContent = rvContent;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
    this.toolbarView = toolbarView;
    this.wishSnackView = wishSnackView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the inflated root is neither given layout params from a
    // parent nor attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate would otherwise return the
    // parent rather than this layout's root, and bind must receive the root; addView below does
    // the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.cart_v5_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5FragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the id that was being searched for.
    missingId: {
      id = R.id.appModeHint;
      TextView appModeHint = ViewBindings.findChildViewById(rootView, id);
      if (appModeHint == null) {
        break missingId;
      }

      id = R.id.blockingView;
      View blockingView = ViewBindings.findChildViewById(rootView, id);
      if (blockingView == null) {
        break missingId;
      }

      id = R.id.cartGoShoppingBtn;
      View cartGoShoppingBtn = ViewBindings.findChildViewById(rootView, id);
      if (cartGoShoppingBtn == null) {
        break missingId;
      }

      id = R.id.cartGoShoppingBtnText;
      TextView cartGoShoppingBtnText = ViewBindings.findChildViewById(rootView, id);
      if (cartGoShoppingBtnText == null) {
        break missingId;
      }

      id = R.id.cartOrderBtn;
      View cartOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (cartOrderBtn == null) {
        break missingId;
      }

      id = R.id.cartOrderBtnProgressBar;
      LottieAnimationView cartOrderBtnProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cartOrderBtnProgressBar == null) {
        break missingId;
      }

      id = R.id.cartOrderBtnText;
      TextView cartOrderBtnText = ViewBindings.findChildViewById(rootView, id);
      if (cartOrderBtnText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dotsMenu;
      ImageView dotsMenu = ViewBindings.findChildViewById(rootView, id);
      if (dotsMenu == null) {
        break missingId;
      }

      id = R.id.fragmentEmptyCart;
      // The included layout is first found as a plain View; the null check must come before
      // FragmentNoItemsBinding.bind, which takes a non-null root.
      View fragmentEmptyCart = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmptyCart == null) {
        break missingId;
      }
      // This nested bind runs in the middle of the sequence, so it happens before the ids from
      // loadingBackground onward are checked.
      FragmentNoItemsBinding binding_fragmentEmptyCart = FragmentNoItemsBinding.bind(fragmentEmptyCart);

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.preorderDebugHint;
      TextView preorderDebugHint = ViewBindings.findChildViewById(rootView, id);
      if (preorderDebugHint == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.wishSnackView;
      View wishSnackView = ViewBindings.findChildViewById(rootView, id);
      if (wishSnackView == null) {
        break missingId;
      }
      // Same pattern as fragmentEmptyCart: the raw view is null-checked, then wrapped by
      // WishListSnackViewBinding.bind, and only the wrapper is stored.
      WishListSnackViewBinding binding_wishSnackView = WishListSnackViewBinding.bind(wishSnackView);

      // Reached only when every lookup succeeded; the arguments must follow the constructor's
      // parameter order, since several share the type View or TextView and a swap would still
      // compile.
      return new CartV5FragmentBinding((ConstraintLayout) rootView, appModeHint, blockingView,
          cartGoShoppingBtn, cartGoShoppingBtnText, cartOrderBtn, cartOrderBtnProgressBar,
          cartOrderBtnText, closeButton, dotsMenu, binding_fragmentEmptyCart, loadingBackground,
          preorderDebugHint, progressBar, rvContent, swipeRefresh, title, toolbarView,
          binding_wishSnackView);
    }
    // For example, if rvContent is absent, the break happens with id equal to R.id.rvContent and
    // the message ends with that id's resource name, such as :id/rvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
