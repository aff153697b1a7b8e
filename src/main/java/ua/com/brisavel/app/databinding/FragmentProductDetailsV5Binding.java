/*
 * Maps the R.layout.fragment_product_details_v5 view tree onto sixteen typed fields, two of which
 * are nested bindings for included layouts (ErrorStateLayoutBinding and WishListSnackViewBinding).
 * inflate creates the tree and passes its root to bind. bind looks the views up in alphabetical id
 * order, builds each nested binding as soon as its include root is found, and passes everything to
 * the private constructor. That constructor is reached only when every lookup succeeded, so no
 * field of a constructed instance is null. A failed lookup ends in a NullPointerException naming
 * the first missing id, and later ids are not reported.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.CartButton;

public final class FragmentProductDetailsV5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the project's own CartButton type, so the view declared under this id must be that class
   * or a subclass; findChildViewById's generic result is cast to it on assignment and throws
   * ClassCastException otherwise.
   */
  @NonNull
  public final CartButton addToCartBtn;

  /**
   * Barrier is a ConstraintLayout helper that positions itself from the views it references; it is
   * still a View and so is looked up like the others.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final View bottomGradient;

  @NonNull
  public final ProgressBar btnRemindPreLoader;

  /**
   * Nested binding for an included layout rather than the include's root View.
   */
  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  @NonNull
  public final View fragmentSurface;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final FrameLayout remindBtn;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final ImageView toolbarBookmark;

  @NonNull
  public final View topGradient;

  @NonNull
  public final TextView tvRemindBtnText;

  @NonNull
  public final FrameLayout wishListHint;

  @NonNull
  public final View wishListHintTriangle;

  /**
   * Like errorStateView, a nested binding built from the view found under R.id.wishSnackView.
   */
  @NonNull
  public final WishListSnackViewBinding wishSnackView;

  private FragmentProductDetailsV5Binding(@NonNull ConstraintLayout rootView,
      @NonNull CartButton addToCartBtn, @NonNull Barrier bottomBarrier,
      @NonNull View bottomGradient, @NonNull ProgressBar btnRemindPreLoader,
      @NonNull ErrorStateLayoutBinding errorStateView, @NonNull View fragmentSurface,
      @NonNull FrameLayout loadingView, @NonNull FrameLayout remindBtn,
      @NonNull RecyclerView rvContent, @NonNull ImageView toolbarBack,
      @NonNull ImageView toolbarBookmark, @NonNull View topGradient,
      @NonNull TextView tvRemindBtnText, @NonNull FrameLayout wishListHint,
      @NonNull View wishListHintTriangle, @NonNull WishListSnackViewBinding wishSnackView) {
    this.rootView = rootView;
    this.addToCartBtn = addToCartBtn;
    this.bottomBarrier = bottomBarrier;
    this.bottomGradient = bottomGradient;
    this.btnRemindPreLoader = btnRemindPreLoader;
    this.errorStateView = errorStateView;
    this.fragmentSurface = fragmentSurface;
    this.loadingView = loadingView;
    this.remindBtn = remindBtn;
    this.rvContent = rvContent;
    this.toolbarBack = toolbarBack;
    this.toolbarBookmark = toolbarBookmark;
    this.topGradient = topGradient;
    this.tvRemindBtnText = tvRemindBtnText;
    this.wishListHint = wishListHint;
    this.wishListHintTriangle = wishListHintTriangle;
    this.wishSnackView = wishSnackView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductDetailsV5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductDetailsV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView below instead of here, so the inflater returns the
    // layout root that bind expects; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_product_details_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductDetailsV5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addToCartBtn;
      CartButton addToCartBtn = ViewBindings.findChildViewById(rootView, id);
      if (addToCartBtn == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bottomGradient;
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.btnRemindPreLoader;
      ProgressBar btnRemindPreLoader = ViewBindings.findChildViewById(rootView, id);
      if (btnRemindPreLoader == null) {
        break missingId;
      }

      id = R.id.errorStateView;
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // Created straight after its root is found and before the later lookups, so if this include
      // fails to bind and a later view is also missing, whatever this call throws wins over the
      // missing-id message.
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.fragmentSurface;
      View fragmentSurface = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSurface == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.remindBtn;
      FrameLayout remindBtn = ViewBindings.findChildViewById(rootView, id);
      if (remindBtn == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.toolbarBack;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbarBookmark;
      ImageView toolbarBookmark = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBookmark == null) {
        break missingId;
      }

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.tvRemindBtnText;
      TextView tvRemindBtnText = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindBtnText == null) {
        break missingId;
      }

      id = R.id.wishListHint;
      FrameLayout wishListHint = ViewBindings.findChildViewById(rootView, id);
      if (wishListHint == null) {
        break missingId;
      }

      id = R.id.wishListHintTriangle;
      View wishListHintTriangle = ViewBindings.findChildViewById(rootView, id);
      if (wishListHintTriangle == null) {
        break missingId;
      }

      id = R.id.wishSnackView;
      View wishSnackView = ViewBindings.findChildViewById(rootView, id);
      if (wishSnackView == null) {
        break missingId;
      }
      // Last lookup in the chain; when all sixteen views exist, the flow reaches the constructor
      // call below with both nested bindings already built.
      WishListSnackViewBinding binding_wishSnackView = WishListSnackViewBinding.bind(wishSnackView);

      // The root cast requires the layout's top element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown even after all lookups succeeded.
      return new FragmentProductDetailsV5Binding((ConstraintLayout) rootView, addToCartBtn,
          bottomBarrier, bottomGradient, btnRemindPreLoader, binding_errorStateView, fragmentSurface,
          loadingView, remindBtn, rvContent, toolbarBack, toolbarBookmark, topGradient,
          tvRemindBtnText, wishListHint, wishListHintTriangle, binding_wishSnackView);
    }
    // Reached only by a break, with id still holding the lookup that failed; for example, if
    // remindBtn and rvContent are both absent, id is R.id.remindBtn because that check comes
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
