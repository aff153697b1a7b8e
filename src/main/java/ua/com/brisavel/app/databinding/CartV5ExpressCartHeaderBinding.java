/*
 * Wraps the express cart header, a ConstraintLayout root holding five children. They are an info
 * text of type TextViewWithImages, a plain info surface view, an info image view and left and
 * right guidelines. inflate makes the tree and passes its root to bind. bind resolves the five
 * children in order and either builds the binding or throws a NullPointerException naming the
 * first id not found.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.TextViewWithImages;

public final class CartV5ExpressCartHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private CartV5ExpressCartHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewWithImages info, @NonNull View infoSurface, @NonNull ImageView ivInfo,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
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
  public static CartV5ExpressCartHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5ExpressCartHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is a separate step and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cart_v5_express_cart_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5ExpressCartHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A missing child stops the lookups at that point. For example, if ivInfo is missing, id holds
    // R.id.ivInfo and neither guideline is checked.
    missingId: {
      id = R.id.info;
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

      // R.id values are shared by name across layouts, so this id also appears in other bindings.
      // The search is scoped only by the root passed in.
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

      // The cast requires a ConstraintLayout root; any other root type fails with
      // ClassCastException.
      return new CartV5ExpressCartHeaderBinding((ConstraintLayout) rootView, info, infoSurface,
          ivInfo, leftGuideline, rightGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
