/*
 * Binds the cart_v5_product_item layout, giving typed access to its 22 named views plus the root
 * ConstraintLayout. inflate builds the tree detached, optionally attaches it to a parent, then
 * calls bind. bind looks up each view under the root in a fixed order and either builds the
 * immutable binding or throws on the first absent id. The bound views are of many kinds:
 * TextViews, an EditText, ImageViews, a ProgressBar, a Space, layout-only barriers and a
 * guideline, and the app's own NumberPickerViewV5.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.NumberPickerViewV5;

public final class CartV5ProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so any view class in the layout satisfies the lookup; only View methods are
   * available through this field.
   */
  @NonNull
  public final View btnAddToWishList;

  @NonNull
  public final ImageView btnClearComment;

  @NonNull
  public final TextView calculatedPrice;

  @NonNull
  public final Guideline centerGuideline;

  /**
   * Barriers and the guideline are ConstraintLayout positioning helpers. They are bound so code
   * can reach them, and, like every field here, their absence from the layout makes bind throw.
   */
  @NonNull
  public final Barrier commentBarrier;

  /**
   * A Space draws nothing, but it still has to carry this id in the layout or binding fails.
   */
  @NonNull
  public final Space commentBottomSpace;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final TextView labelPreorder;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final TextView notAvailable;

  /**
   * Declared with the app's own picker type, so the view with this id must be that class or a
   * subclass. Otherwise the assignment in bind fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final NumberPickerViewV5 numberPicker;

  @NonNull
  public final TextView oldCalculatedPrice;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final Barrier priceBarrier;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvQuiz;

  @NonNull
  public final TextView unit;

  @NonNull
  public final ImageView wishIcon;

  private CartV5ProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnAddToWishList, @NonNull ImageView btnClearComment,
      @NonNull TextView calculatedPrice, @NonNull Guideline centerGuideline,
      @NonNull Barrier commentBarrier, @NonNull Space commentBottomSpace,
      @NonNull EditText etComment, @NonNull ImageView imageView, @NonNull View itemDivider,
      @NonNull TextView labelPreorder, @NonNull View loadingBackground,
      @NonNull TextView notAvailable, @NonNull NumberPickerViewV5 numberPicker,
      @NonNull TextView oldCalculatedPrice, @NonNull TextView oldPrice, @NonNull TextView price,
      @NonNull Barrier priceBarrier, @NonNull ProgressBar progressBar, @NonNull TextView title,
      @NonNull TextView tvQuiz, @NonNull TextView unit, @NonNull ImageView wishIcon) {
    this.rootView = rootView;
    this.btnAddToWishList = btnAddToWishList;
    this.btnClearComment = btnClearComment;
    this.calculatedPrice = calculatedPrice;
    this.centerGuideline = centerGuideline;
    this.commentBarrier = commentBarrier;
    this.commentBottomSpace = commentBottomSpace;
    this.etComment = etComment;
    this.imageView = imageView;
    this.itemDivider = itemDivider;
    this.labelPreorder = labelPreorder;
    this.loadingBackground = loadingBackground;
    this.notAvailable = notAvailable;
    this.numberPicker = numberPicker;
    this.oldCalculatedPrice = oldCalculatedPrice;
    this.oldPrice = oldPrice;
    this.price = price;
    this.priceBarrier = priceBarrier;
    this.progressBar = progressBar;
    this.title = title;
    this.tvQuiz = tvQuiz;
    this.unit = unit;
    this.wishIcon = wishIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5ProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params. Attachment is handled below so that bind
    // gets the item root, not the parent.
    View root = inflater.inflate(R.layout.cart_v5_product_item, parent, false);
    if (attachToParent) {
      // Only with attachToParent true does the root join the parent; otherwise the caller owns
      // attaching it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5ProductItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Runs 22 sequential lookups, and any null breaks out of the block with id still set to the
    // failed lookup. Trace: if btnAddToWishList through numberPicker resolve but
    // oldCalculatedPrice does not, id equals R.id.oldCalculatedPrice and the thrown message names
    // it. Later ids such as price are never searched.
    missingId: {
      id = R.id.btnAddToWishList;
      View btnAddToWishList = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToWishList == null) {
        break missingId;
      }

      id = R.id.btnClearComment;
      ImageView btnClearComment = ViewBindings.findChildViewById(rootView, id);
      if (btnClearComment == null) {
        break missingId;
      }

      id = R.id.calculatedPrice;
      TextView calculatedPrice = ViewBindings.findChildViewById(rootView, id);
      if (calculatedPrice == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.commentBarrier;
      Barrier commentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (commentBarrier == null) {
        break missingId;
      }

      id = R.id.commentBottomSpace;
      Space commentBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (commentBottomSpace == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.itemDivider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.labelPreorder;
      TextView labelPreorder = ViewBindings.findChildViewById(rootView, id);
      if (labelPreorder == null) {
        break missingId;
      }

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.notAvailable;
      TextView notAvailable = ViewBindings.findChildViewById(rootView, id);
      if (notAvailable == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      NumberPickerViewV5 numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.oldCalculatedPrice;
      TextView oldCalculatedPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldCalculatedPrice == null) {
        break missingId;
      }

      id = R.id.oldPrice;
      TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceBarrier;
      Barrier priceBarrier = ViewBindings.findChildViewById(rootView, id);
      if (priceBarrier == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvQuiz;
      TextView tvQuiz = ViewBindings.findChildViewById(rootView, id);
      if (tvQuiz == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.wishIcon;
      ImageView wishIcon = ViewBindings.findChildViewById(rootView, id);
      if (wishIcon == null) {
        break missingId;
      }

      // Arguments must follow constructor order exactly. Several share the TextView type, so
      // swapping two positions would still compile yet wire the wrong views to the fields.
      return new CartV5ProductItemBinding((ConstraintLayout) rootView, btnAddToWishList,
          btnClearComment, calculatedPrice, centerGuideline, commentBarrier, commentBottomSpace,
          etComment, imageView, itemDivider, labelPreorder, loadingBackground, notAvailable,
          numberPicker, oldCalculatedPrice, oldPrice, price, priceBarrier, progressBar, title,
          tvQuiz, unit, wishIcon);
    }
    // Builds the message from the recorded id's resource name, so the error identifies the first
    // missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
