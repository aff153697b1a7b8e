/*
 * Binds the 11 required child views of the cart_v5_bottom_context_menu layout to typed final
 * fields. inflate builds the layout and passes its root to bind, and bind can also be called on an
 * existing tree. bind checks the ids from btnClose to wishText in turn and throws on the first one
 * that is absent, so a binding exists only when every field is filled.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * Instances exist only after a full successful bind, so code holding one can use any field without
 * a null check.
 */
public final class CartV5BottomContextMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as a plain View, so bind accepts any view class under this id and callers get only View
   * methods.
   */
  @NonNull
  public final View clearCartSurface;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView clearText;

  /**
   * bind requires both guidelines as well, although they only position other views; a layout
   * without them cannot be bound.
   */
  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  @NonNull
  public final View saveToWishListSurface;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbar;

  @NonNull
  public final ImageView wishListIcon;

  @NonNull
  public final TextView wishText;

  /**
   * Takes the already-checked views in the order bind looked them up and copies each into its
   * field.
   */
  private CartV5BottomContextMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull View clearCartSurface, @NonNull ImageView clearIcon,
      @NonNull TextView clearText, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull View saveToWishListSurface,
      @NonNull TextView title, @NonNull View toolbar, @NonNull ImageView wishListIcon,
      @NonNull TextView wishText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clearCartSurface = clearCartSurface;
    this.clearIcon = clearIcon;
    this.clearText = clearText;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.saveToWishListSurface = saveToWishListSurface;
    this.title = title;
    this.toolbar = toolbar;
    this.wishListIcon = wishListIcon;
    this.wishText = wishText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the view that bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static CartV5BottomContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching. Root layout params from the XML are
    // then not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5BottomContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the result is the layout root itself. The
    // parent, if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.cart_v5_bottom_context_menu, parent, false);
    // A true flag with a null parent fails here, because addView is called on the parent without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5BottomContextMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup. id still holds the last value
    // written before the break, and that is the view that was not found.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Example: if btnClose is found but clearCartSurface is not, the break leaves id at
      // R.id.clearCartSurface, and later ids such as clearIcon are never looked up.
      id = R.id.clearCartSurface;
      View clearCartSurface = ViewBindings.findChildViewById(rootView, id);
      if (clearCartSurface == null) {
        break missingId;
      }

      id = R.id.clearIcon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.clearText;
      TextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.guidelineLeftEdge;
      Guideline guidelineLeftEdge = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftEdge == null) {
        break missingId;
      }

      id = R.id.guidelineRightEdge;
      Guideline guidelineRightEdge = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightEdge == null) {
        break missingId;
      }

      id = R.id.saveToWishListSurface;
      View saveToWishListSurface = ViewBindings.findChildViewById(rootView, id);
      if (saveToWishListSurface == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wishListIcon;
      ImageView wishListIcon = ViewBindings.findChildViewById(rootView, id);
      if (wishListIcon == null) {
        break missingId;
      }

      id = R.id.wishText;
      TextView wishText = ViewBindings.findChildViewById(rootView, id);
      if (wishText == null) {
        break missingId;
      }

      // The cast applies to the original view passed in. A non-ConstraintLayout root fails here
      // with ClassCastException after all 11 lookups have passed.
      return new CartV5BottomContextMenuBinding((ConstraintLayout) rootView, btnClose,
          clearCartSurface, clearIcon, clearText, guidelineLeftEdge, guidelineRightEdge,
          saveToWishListSurface, title, toolbar, wishListIcon, wishText);
    }
    // Converts the missing numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
