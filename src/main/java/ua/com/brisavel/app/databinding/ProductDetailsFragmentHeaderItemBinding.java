/*
 * Holds direct references to the sixteen child views of the product_details_fragment_header_item
 * layout, whose root is a ConstraintLayout, so callers reach them through final fields instead of
 * repeated lookups. Both inflate overloads build the view tree and hand its root to bind. bind
 * resolves every id in a fixed order and only then calls the private constructor. A binding
 * therefore exists only when all sixteen views were found, and its fields are never reassigned
 * afterwards.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.ExpressLabelView;

public final class ProductDetailsFragmentHeaderItemBinding implements ViewBinding {
  /**
   * Root passed to bind, kept private and exposed through getRoot; every public field below was
   * found under this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierSpecialLabel;

  @NonNull
  public final ImageView btnClearComment;

  @NonNull
  public final ImageView btnEditComment;

  @NonNull
  public final EditText etComment;

  /**
   * Typed as the app's own ExpressLabelView, so the view the layout declares under this id must be
   * of that class for the assignment in bind to succeed.
   */
  @NonNull
  public final ExpressLabelView labelExpress;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelPreorder;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final Barrier labelsBarrier;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView skuText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvNotAvailableForOrder;

  @NonNull
  public final TextView unit;

  /**
   * Private, so instances come only from bind after every argument has been checked for null; the
   * constructor just stores each view in its field.
   */
  private ProductDetailsFragmentHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierSpecialLabel, @NonNull ImageView btnClearComment,
      @NonNull ImageView btnEditComment, @NonNull EditText etComment,
      @NonNull ExpressLabelView labelExpress, @NonNull TextView labelFirst,
      @NonNull TextView labelPreorder, @NonNull TextView labelSecond, @NonNull Barrier labelsBarrier,
      @NonNull TextView oldPrice, @NonNull TextView price, @NonNull LinearLayout priceLayout,
      @NonNull TextView skuText, @NonNull TextView titleText,
      @NonNull TextView tvNotAvailableForOrder, @NonNull TextView unit) {
    this.rootView = rootView;
    this.barrierSpecialLabel = barrierSpecialLabel;
    this.btnClearComment = btnClearComment;
    this.btnEditComment = btnEditComment;
    this.etComment = etComment;
    this.labelExpress = labelExpress;
    this.labelFirst = labelFirst;
    this.labelPreorder = labelPreorder;
    this.labelSecond = labelSecond;
    this.labelsBarrier = labelsBarrier;
    this.oldPrice = oldPrice;
    this.price = price;
    this.priceLayout = priceLayout;
    this.skuText = skuText;
    this.titleText = titleText;
    this.tvNotAvailableForOrder = tvNotAvailableForOrder;
    this.unit = unit;
  }

  /**
   * Returns the root typed as ConstraintLayout, which bind guarantees by casting before
   * construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ProductDetailsFragmentHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailsFragmentHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the layout root itself;
    // parent only supplies layout params here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.product_details_fragment_header_item, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the root is appended after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsFragmentHeaderItemBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so after a break it names the
    // first view that was not found; the labeled block sends every failed check to the single
    // error path after it.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss: if etComment is absent, the three
      // views found before it are discarded, the error names etComment, and later ids are never
      // checked.
      id = R.id.barrierSpecialLabel;
      Barrier barrierSpecialLabel = ViewBindings.findChildViewById(rootView, id);
      if (barrierSpecialLabel == null) {
        break missingId;
      }

      id = R.id.btnClearComment;
      ImageView btnClearComment = ViewBindings.findChildViewById(rootView, id);
      if (btnClearComment == null) {
        break missingId;
      }

      id = R.id.btnEditComment;
      ImageView btnEditComment = ViewBindings.findChildViewById(rootView, id);
      if (btnEditComment == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.labelExpress;
      ExpressLabelView labelExpress = ViewBindings.findChildViewById(rootView, id);
      if (labelExpress == null) {
        break missingId;
      }

      id = R.id.labelFirst;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.labelPreorder;
      TextView labelPreorder = ViewBindings.findChildViewById(rootView, id);
      if (labelPreorder == null) {
        break missingId;
      }

      id = R.id.labelSecond;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.labelsBarrier;
      Barrier labelsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (labelsBarrier == null) {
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

      id = R.id.skuText;
      TextView skuText = ViewBindings.findChildViewById(rootView, id);
      if (skuText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvNotAvailableForOrder;
      TextView tvNotAvailableForOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAvailableForOrder == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ProductDetailsFragmentHeaderItemBinding((ConstraintLayout) rootView,
          barrierSpecialLabel, btnClearComment, btnEditComment, etComment, labelExpress, labelFirst,
          labelPreorder, labelSecond, labelsBarrier, oldPrice, price, priceLayout, skuText,
          titleText, tvNotAvailableForOrder, unit);
    }
    // Turns the numeric id into its full resource name for the message, and reports the missing
    // view as a NullPointerException rather than returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
