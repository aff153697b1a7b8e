/*
 * Gathers the sixteen child views of the li_product layout under a ConstraintLayout root. They
 * include cart button frames, price, title and unit texts, a subscription image and progress bar,
 * a guideline, a divider and the project's NumberPickerViewV5. inflate loads the layout detached,
 * adds it to a parent only on request, and passes the root to bind. bind looks up each id in field
 * order. It either returns an instance with every field filled or throws on the first missing id,
 * so every field of a returned binding can be used without null checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.NumberPickerViewV5;

public final class LiProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnAddToCart;

  @NonNull
  public final ImageView btnCartIcon;

  @NonNull
  public final TextView btnCartValueText;

  @NonNull
  public final FrameLayout btnCartValueView;

  /**
   * A Guideline is looked up and required like any other child, so removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView imageSubscription;

  /**
   * Typed to the project widget NumberPickerViewV5. bind's assignment casts the found view to this
   * type, so a plain view with this id fails with ClassCastException.
   */
  @NonNull
  public final NumberPickerViewV5 numberPicker;

  /**
   * A nested ConstraintLayout. bind searches below rootView for every id, so any view with an id
   * is found whether or not it sits inside priceLayout.
   */
  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final ProgressBar progressSubscription;

  @NonNull
  public final TextView textAvailability;

  @NonNull
  public final TextView textOldPrice;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textUnits;

  private LiProductBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnAddToCart,
      @NonNull ImageView btnCartIcon, @NonNull TextView btnCartValueText,
      @NonNull FrameLayout btnCartValueView, @NonNull Guideline centerGuideline,
      @NonNull View divider, @NonNull ImageView imagePreview, @NonNull ImageView imageSubscription,
      @NonNull NumberPickerViewV5 numberPicker, @NonNull ConstraintLayout priceLayout,
      @NonNull ProgressBar progressSubscription, @NonNull TextView textAvailability,
      @NonNull TextView textOldPrice, @NonNull TextView textPrice, @NonNull TextView textTitle,
      @NonNull TextView textUnits) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnCartIcon = btnCartIcon;
    this.btnCartValueText = btnCartValueText;
    this.btnCartValueView = btnCartValueView;
    this.centerGuideline = centerGuideline;
    this.divider = divider;
    this.imagePreview = imagePreview;
    this.imageSubscription = imageSubscription;
    this.numberPicker = numberPicker;
    this.priceLayout = priceLayout;
    this.progressSubscription = progressSubscription;
    this.textAvailability = textAvailability;
    this.textOldPrice = textOldPrice;
    this.textPrice = textPrice;
    this.textTitle = textTitle;
    this.textUnits = textUnits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return value is the item's own root. Passing parent still lets the
    // root get layout params suited to that container.
    View root = inflater.inflate(R.layout.li_product, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiProductBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnAddToCart;
      // The lookup order follows the field order. It only decides which id is reported when
      // several are missing.
      FrameLayout btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btnCartIcon;
      ImageView btnCartIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnCartIcon == null) {
        break missingId;
      }

      id = R.id.btnCartValueText;
      TextView btnCartValueText = ViewBindings.findChildViewById(rootView, id);
      if (btnCartValueText == null) {
        break missingId;
      }

      id = R.id.btnCartValueView;
      FrameLayout btnCartValueView = ViewBindings.findChildViewById(rootView, id);
      if (btnCartValueView == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.imageSubscription;
      ImageView imageSubscription = ViewBindings.findChildViewById(rootView, id);
      if (imageSubscription == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      NumberPickerViewV5 numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.progressSubscription;
      ProgressBar progressSubscription = ViewBindings.findChildViewById(rootView, id);
      if (progressSubscription == null) {
        break missingId;
      }

      id = R.id.textAvailability;
      TextView textAvailability = ViewBindings.findChildViewById(rootView, id);
      if (textAvailability == null) {
        break missingId;
      }

      id = R.id.textOldPrice;
      TextView textOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (textOldPrice == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textUnits;
      TextView textUnits = ViewBindings.findChildViewById(rootView, id);
      if (textUnits == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several neighbours share a type
      // (TextView, FrameLayout, ImageView), so a swapped pair would still compile and wire a field
      // to the wrong view.
      return new LiProductBinding((ConstraintLayout) rootView, btnAddToCart, btnCartIcon,
          btnCartValueText, btnCartValueView, centerGuideline, divider, imagePreview,
          imageSubscription, numberPicker, priceLayout, progressSubscription, textAvailability,
          textOldPrice, textPrice, textTitle, textUnits);
    }
    // id holds the last assigned lookup, which is the missing one. For example, if textPrice is
    // absent the message names textPrice, and textTitle and textUnits are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
