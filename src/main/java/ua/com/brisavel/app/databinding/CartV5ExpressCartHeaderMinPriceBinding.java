/*
 * Wraps the min-price variant of the express cart header. Its ConstraintLayout root holds six
 * children: an add text view, an info TextViewWithImages, a plain info surface, an info image view
 * and left and right guidelines. inflate creates the tree and calls bind. bind resolves the
 * children in declaration order and either returns the binding or throws a NullPointerException
 * naming the first missing id.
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
import ua.com.brisavel.app.widget.TextViewWithImages;

public final class CartV5ExpressCartHeaderMinPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonAdd;

  @NonNull
  public final TextViewWithImages info;

  @NonNull
  public final View infoSurface;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  private CartV5ExpressCartHeaderMinPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonAdd, @NonNull TextViewWithImages info, @NonNull View infoSurface,
      @NonNull ImageView ivInfo, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.info = info;
    this.infoSurface = infoSurface;
    this.ivInfo = ivInfo;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5ExpressCartHeaderMinPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5ExpressCartHeaderMinPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. The explicit addView below does the attaching and needs
    // a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.cart_v5_express_cart_header_min_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5ExpressCartHeaderMinPriceBinding bind(@NonNull View rootView) {
    int id;
    // buttonAdd is looked up first, so a layout missing both buttonAdd and info reports buttonAdd.
    // Each later lookup runs only if every earlier one succeeded.
    missingId: {
      id = R.id.buttonAdd;
      TextView buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.info;
      // The assignment casts the found view to TextViewWithImages, so a view of another class
      // under this id throws ClassCastException.
      TextViewWithImages info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.infoSurface;
      View infoSurface = ViewBindings.findChildViewById(rootView, id);
      if (infoSurface == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      return new CartV5ExpressCartHeaderMinPriceBinding((ConstraintLayout) rootView, buttonAdd,
          info, infoSurface, ivInfo, leftGuideline, rightGuideline);
    }
    // This runs only after a break; id then holds the failed lookup's id, which getResourceName
    // turns into a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
