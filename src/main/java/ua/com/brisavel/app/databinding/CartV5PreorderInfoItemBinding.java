/*
 * Binds the cart_v5_preorder_info_item layout. inflate creates the view tree and hands its root to
 * bind, which finds five child views by id and stores them, together with the root
 * ConstraintLayout, in an object only this class can construct. A missing child makes binding
 * throw a NullPointerException that names that id. A layout edit that drops or renames one of
 * these views therefore fails at the first bind rather than later.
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

public final class CartV5PreorderInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView info;

  /**
   * Held as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View infoSurface;

  @NonNull
  public final ImageView ivInfo;

  /**
   * The two Guidelines are ConstraintLayout helpers that are not drawn, yet they are bound like
   * any other view and must exist in the layout.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  private CartV5PreorderInfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView info,
      @NonNull View infoSurface, @NonNull ImageView ivInfo, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline) {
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
  public static CartV5PreorderInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5PreorderInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches afterwards, so bind always receives the item's own root
    // rather than the parent that inflate returns when attaching during inflation.
    View root = inflater.inflate(R.layout.cart_v5_preorder_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5PreorderInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each check sets id before searching, so after a break id names exactly the view that was not
    // found. For example, if only ivInfo is missing, info and infoSurface pass and the exception
    // names ivInfo.
    missingId: {
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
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

      // The cast fails with ClassCastException unless the layout root is a ConstraintLayout.
      return new CartV5PreorderInfoItemBinding((ConstraintLayout) rootView, info, infoSurface,
          ivInfo, leftGuideline, rightGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
