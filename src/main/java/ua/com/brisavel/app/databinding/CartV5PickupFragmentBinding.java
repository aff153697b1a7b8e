/*
 * Wraps an inflated cart_v5_pickup_fragment layout and holds typed references to ten of its views,
 * so callers read fields instead of repeating id lookups. Both inflate overloads end in bind. bind
 * resolves every view once, in a fixed order, and stops at the first one that is missing. The
 * constructor is private, so an instance comes only from inflate or bind. Once built, the object
 * never changes its references, and the root ConstraintLayout is reached through getRoot.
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

public final class CartV5PickupFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View addressesDivider;

  @NonNull
  public final TextView addressesTitle;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  @NonNull
  public final ImageView iconCheck;

  /**
   * Typed as a plain View, so any view class in the layout satisfies the lookup, but only View
   * methods are reachable through this field without a cast.
   */
  @NonNull
  public final View saveBtn;

  @NonNull
  public final TextView saveBtnBtnText;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private CartV5PickupFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View addressesDivider, @NonNull TextView addressesTitle,
      @NonNull View bottomDivider, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull ImageView iconCheck, @NonNull View saveBtn,
      @NonNull TextView saveBtnBtnText, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.addressesDivider = addressesDivider;
    this.addressesTitle = addressesTitle;
    this.bottomDivider = bottomDivider;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.iconCheck = iconCheck;
    this.saveBtn = saveBtn;
    this.saveBtnBtnText = saveBtnBtnText;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5PickupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5PickupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. Passing parent only lets LayoutInflater build layout params for
    // the root. Attaching here instead would make inflate return the parent, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.cart_v5_pickup_fragment, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child only when asked; callers that attach the view
      // themselves pass false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5PickupFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; reaching its
    // end means all ten views were found. Lookups run in declaration order, so if both text1 and
    // text2 are absent, id still holds R.id.text1 when the break happens and only that name is
    // reported.
    missingId: {
      id = R.id.addressesDivider;
      View addressesDivider = ViewBindings.findChildViewById(rootView, id);
      if (addressesDivider == null) {
        break missingId;
      }

      id = R.id.addressesTitle;
      TextView addressesTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressesTitle == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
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

      id = R.id.iconCheck;
      ImageView iconCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      View saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.saveBtnBtnText;
      TextView saveBtnBtnText = ViewBindings.findChildViewById(rootView, id);
      if (saveBtnBtnText == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, so bind must
      // receive the layout's own root, not a parent or a child.
      return new CartV5PickupFragmentBinding((ConstraintLayout) rootView, addressesDivider,
          addressesTitle, bottomDivider, guidelineLeftEdge, guidelineRightEdge, iconCheck, saveBtn,
          saveBtnBtnText, text1, text2);
    }
    // Turns the recorded id into its full resource name in package:type/entry form, so the message
    // names the first view that was not found rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
