/*
 * Binds the wish list screen layout: inflate loads it and passes the root to bind, which looks up
 * twenty-three required children by id and stores them in public final fields. Two of them,
 * errorStateView and undoActionView, are included layouts, and each is wrapped in its own binding
 * object so the parent exposes their inner views through it. Lookups run in the same order as the
 * fields, and the first absent id stops the search with a NullPointerException that names it, so
 * no partly filled instance can exist. getRoot gives back the ConstraintLayout root under which
 * every field was found.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class FragmentUserWishListBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; the root is not one of the looked-up children and is
   * never searched for by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View addToCartWhiteFrame;

  @NonNull
  public final View addedMessageFrame;

  @NonNull
  public final ImageView addedMessageIcon;

  @NonNull
  public final TextView addedMessageText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View btnAddAllToCart;

  @NonNull
  public final ImageView btnAddAllToCartIcon;

  @NonNull
  public final ProgressBar btnAddAllToCartProgressBar;

  @NonNull
  public final TextView btnAddAllToCartText;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView emptyDescription;

  /**
   * A ConstraintLayout Group is a View with its own id, so it is found by id in the same way as
   * any other child.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyTitle;

  /**
   * Holds a binding for the included layout rather than its top view; the views inside the include
   * are read through this object's own fields.
   */
  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Like errorStateView, this is the nested binding built from the included view, not the view
   * itself.
   */
  @NonNull
  public final TimerUndoViewBinding undoActionView;

  /**
   * Private so instances come only from bind, where every argument has already been found; the
   * order of the 24 parameters must match the call in bind exactly, because several share a type
   * and a swapped pair would still compile.
   */
  private FragmentUserWishListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View addToCartWhiteFrame, @NonNull View addedMessageFrame,
      @NonNull ImageView addedMessageIcon, @NonNull TextView addedMessageText,
      @NonNull ImageView backButton, @NonNull View btnAddAllToCart,
      @NonNull ImageView btnAddAllToCartIcon, @NonNull ProgressBar btnAddAllToCartProgressBar,
      @NonNull TextView btnAddAllToCartText, @NonNull ConstraintLayout contentContainer,
      @NonNull TextView emptyDescription, @NonNull Group emptyGroup, @NonNull ImageView emptyIcon,
      @NonNull TextView emptyTitle, @NonNull ErrorStateLayoutBinding errorStateView,
      @NonNull View loadingBackground, @NonNull ImageView menuButton,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rv,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView title,
      @NonNull ConstraintLayout toolbar, @NonNull TimerUndoViewBinding undoActionView) {
    this.rootView = rootView;
    this.addToCartWhiteFrame = addToCartWhiteFrame;
    this.addedMessageFrame = addedMessageFrame;
    this.addedMessageIcon = addedMessageIcon;
    this.addedMessageText = addedMessageText;
    this.backButton = backButton;
    this.btnAddAllToCart = btnAddAllToCart;
    this.btnAddAllToCartIcon = btnAddAllToCartIcon;
    this.btnAddAllToCartProgressBar = btnAddAllToCartProgressBar;
    this.btnAddAllToCartText = btnAddAllToCartText;
    this.contentContainer = contentContainer;
    this.emptyDescription = emptyDescription;
    this.emptyGroup = emptyGroup;
    this.emptyIcon = emptyIcon;
    this.emptyTitle = emptyTitle;
    this.errorStateView = errorStateView;
    this.loadingBackground = loadingBackground;
    this.menuButton = menuButton;
    this.progressBar = progressBar;
    this.rv = rv;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
    this.toolbar = toolbar;
    this.undoActionView = undoActionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserWishListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from; use
    // the three-argument form when the view will be placed in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserWishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false; the root is added by hand
    // afterwards, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_user_wish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserWishListBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks to the code after this block with id still holding the id just
    // searched; only a full pass reaches the return inside.
    missingId: {
      id = R.id.addToCartWhiteFrame;
      View addToCartWhiteFrame = ViewBindings.findChildViewById(rootView, id);
      if (addToCartWhiteFrame == null) {
        break missingId;
      }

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

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emptyDescription;
      TextView emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      id = R.id.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.emptyTitle;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.errorStateView;
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so an absent include is reported by this
      // id rather than failing inside the included layout's own bind.
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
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

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.undoActionView;
      View undoActionView = ViewBindings.findChildViewById(rootView, id);
      if (undoActionView == null) {
        break missingId;
      }
      // Same order as for errorStateView: check for the included view first, then build its
      // binding.
      TimerUndoViewBinding binding_undoActionView = TimerUndoViewBinding.bind(undoActionView);

      // Arguments follow the constructor's order; the root is cast to ConstraintLayout only here,
      // after every child was found, and a root of another type throws ClassCastException.
      return new FragmentUserWishListBinding((ConstraintLayout) rootView, addToCartWhiteFrame,
          addedMessageFrame, addedMessageIcon, addedMessageText, backButton, btnAddAllToCart,
          btnAddAllToCartIcon, btnAddAllToCartProgressBar, btnAddAllToCartText, contentContainer,
          emptyDescription, emptyGroup, emptyIcon, emptyTitle, binding_errorStateView,
          loadingBackground, menuButton, progressBar, rv, swipeRefresh, title, toolbar,
          binding_undoActionView);
    }
    // For example, if emptyIcon is missing, id equals R.id.emptyIcon here, and the message ends
    // with the full resource name that getResourceName returns for it, in package:id/emptyIcon
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
