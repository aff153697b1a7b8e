/*
 * Binds the dialog_product_quiz_v5 layout into one object: inflate builds the tree, and bind looks
 * up twenty-five child views by id. One of them, errorStateView, is wrapped by
 * ErrorStateLayoutBinding.bind, so its inner views are reached through a nested binding. Every
 * lookup except scrollContainer must succeed, otherwise bind throws a NullPointerException naming
 * the first id in lookup order that cannot be found. The object only holds these references, so a
 * view removed from the layout makes bind throw unless its check and field are dropped together.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.NumberPickerViewV5;

public final class DialogProductQuizV5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addToCartBtn;

  @NonNull
  public final TextView addToCartBtnText;

  @NonNull
  public final View backgroundRoot;

  /**
   * Barriers and Guidelines are ConstraintLayout helpers that position other views and draw
   * nothing themselves. They are bound here like any other required child.
   */
  @NonNull
  public final Barrier bottomBarrier;

  /**
   * Holds a nested binding rather than a View: the included layout's root is reached through
   * errorStateView.getRoot(), and its children through that binding's own fields.
   */
  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final ImageView ivCartIcon;

  @NonNull
  public final NumberPicker kgSpinner;

  @NonNull
  public final NumberPickerViewV5 numberPicker;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View rvBottomGradient;

  @NonNull
  public final RecyclerView rvQuestions;

  @NonNull
  public final View rvTopGradient;

  /**
   * This is the only field that may be null. bind stores whatever the lookup returns, so code
   * using it must check for null first, unlike every other field here.
   */
  @Nullable
  public final ScrollView scrollContainer;

  @NonNull
  public final View spinnerBottomDivider;

  @NonNull
  public final View spinnerTopDivider;

  @NonNull
  public final View swipeCloseLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  private DialogProductQuizV5Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addToCartBtn, @NonNull TextView addToCartBtnText,
      @NonNull View backgroundRoot, @NonNull Barrier bottomBarrier,
      @NonNull ErrorStateLayoutBinding errorStateView, @NonNull EditText etComment,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart, @NonNull Barrier headerBarrier,
      @NonNull ImageView ivCartIcon, @NonNull NumberPicker kgSpinner,
      @NonNull NumberPickerViewV5 numberPicker, @NonNull TextView oldPrice, @NonNull TextView price,
      @NonNull LinearLayout priceLayout, @NonNull ProgressBar progressBar,
      @NonNull View rvBottomGradient, @NonNull RecyclerView rvQuestions,
      @NonNull View rvTopGradient, @Nullable ScrollView scrollContainer,
      @NonNull View spinnerBottomDivider, @NonNull View spinnerTopDivider,
      @NonNull View swipeCloseLine, @NonNull TextView title, @NonNull TextView unit) {
    this.rootView = rootView;
    this.addToCartBtn = addToCartBtn;
    this.addToCartBtnText = addToCartBtnText;
    this.backgroundRoot = backgroundRoot;
    this.bottomBarrier = bottomBarrier;
    this.errorStateView = errorStateView;
    this.etComment = etComment;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.headerBarrier = headerBarrier;
    this.ivCartIcon = ivCartIcon;
    this.kgSpinner = kgSpinner;
    this.numberPicker = numberPicker;
    this.oldPrice = oldPrice;
    this.price = price;
    this.priceLayout = priceLayout;
    this.progressBar = progressBar;
    this.rvBottomGradient = rvBottomGradient;
    this.rvQuestions = rvQuestions;
    this.rvTopGradient = rvTopGradient;
    this.scrollContainer = scrollContainer;
    this.spinnerBottomDivider = spinnerBottomDivider;
    this.spinnerTopDivider = spinnerTopDivider;
    this.swipeCloseLine = swipeCloseLine;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductQuizV5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductQuizV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout's own root and not parent. With
    // attachToParent true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_product_quiz_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductQuizV5Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the id that failed. Views
    // are checked in the order listed: if both title and unit are absent, title is the one
    // reported.
    missingId: {
      id = R.id.addToCartBtn;
      LinearLayout addToCartBtn = ViewBindings.findChildViewById(rootView, id);
      if (addToCartBtn == null) {
        break missingId;
      }

      id = R.id.addToCartBtnText;
      TextView addToCartBtnText = ViewBindings.findChildViewById(rootView, id);
      if (addToCartBtnText == null) {
        break missingId;
      }

      id = R.id.backgroundRoot;
      View backgroundRoot = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRoot == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.errorStateView;
      // The included view is first found as a plain View, and its type is checked only through the
      // ConstraintLayout cast inside ErrorStateLayoutBinding.bind.
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // The included view is bound immediately, before the later lookups. If it lacks one of its
      // own five children, ErrorStateLayoutBinding.bind throws with that inner id, and the lookups
      // from etComment onward never run.
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.headerBarrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.ivCartIcon;
      ImageView ivCartIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCartIcon == null) {
        break missingId;
      }

      id = R.id.kgSpinner;
      NumberPicker kgSpinner = ViewBindings.findChildViewById(rootView, id);
      if (kgSpinner == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      NumberPickerViewV5 numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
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

      id = R.id.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvBottomGradient;
      View rvBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomGradient == null) {
        break missingId;
      }

      id = R.id.rvQuestions;
      RecyclerView rvQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestions == null) {
        break missingId;
      }

      id = R.id.rvTopGradient;
      View rvTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (rvTopGradient == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      id = R.id.scrollContainer;
      // No null check follows, so a null result neither breaks out of the block nor stops the
      // remaining lookups. The value goes straight into the constructor.
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.spinnerBottomDivider;
      View spinnerBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBottomDivider == null) {
        break missingId;
      }

      id = R.id.spinnerTopDivider;
      View spinnerTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTopDivider == null) {
        break missingId;
      }

      id = R.id.swipeCloseLine;
      View swipeCloseLine = ViewBindings.findChildViewById(rootView, id);
      if (swipeCloseLine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. The nested binding, not the
      // raw errorStateView view, is passed, and the root cast requires a ConstraintLayout.
      return new DialogProductQuizV5Binding((ConstraintLayout) rootView, addToCartBtn,
          addToCartBtnText, backgroundRoot, bottomBarrier, binding_errorStateView, etComment,
          guideEnd, guideStart, headerBarrier, ivCartIcon, kgSpinner, numberPicker, oldPrice, price,
          priceLayout, progressBar, rvBottomGradient, rvQuestions, rvTopGradient, scrollContainer,
          spinnerBottomDivider, spinnerTopDivider, swipeCloseLine, title, unit);
    }
    // Reached only through a break, with id holding the first required view that could not be
    // found. The integer id is turned into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
