/*
 * Wraps the express card layout under a ConstraintLayout root. The layout holds a title, a table
 * row and six image views, a plain proceed view with a TextViewWithImages label, and two
 * guidelines. The inflate overloads create that tree and call bind, which resolves all twelve
 * children one by one in declaration order and passes them to the private constructor. If any
 * child is missing, binding stops at that point and throws a NullPointerException naming the
 * missing id, so a caller never receives a partly filled binding.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.TextViewWithImages;

public final class CartV5ExpressCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  /**
   * The six image views are found by searching from the root rather than from this row. They
   * resolve wherever they sit under the root.
   */
  @NonNull
  public final TableRow images;

  @NonNull
  public final ImageView imgA;

  @NonNull
  public final ImageView imgB;

  @NonNull
  public final ImageView imgC;

  @NonNull
  public final ImageView imgD;

  @NonNull
  public final ImageView imgE;

  @NonNull
  public final ImageView imgF;

  @NonNull
  public final View proceedButton;

  /**
   * This field is typed as the app's own TextViewWithImages widget rather than a plain TextView.
   */
  @NonNull
  public final TextViewWithImages proceedButtonText;

  @NonNull
  public final TextView title;

  private CartV5ExpressCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart, @NonNull TableRow images,
      @NonNull ImageView imgA, @NonNull ImageView imgB, @NonNull ImageView imgC,
      @NonNull ImageView imgD, @NonNull ImageView imgE, @NonNull ImageView imgF,
      @NonNull View proceedButton, @NonNull TextViewWithImages proceedButtonText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.images = images;
    this.imgA = imgA;
    this.imgB = imgB;
    this.imgC = imgC;
    this.imgD = imgD;
    this.imgE = imgE;
    this.imgF = imgF;
    this.proceedButton = proceedButton;
    this.proceedButtonText = proceedButtonText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5ExpressCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5ExpressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by the explicit addView below,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.cart_v5_express_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5ExpressCardBinding bind(@NonNull View rootView) {
    int id;
    // All twelve lookups share one exit through this label, with id tracking the last one tried.
    // For example, if imgD is missing, guideEnd through imgC have resolved, the message names
    // imgD, and imgE through title are never looked up.
    missingId: {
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

      id = R.id.images;
      TableRow images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.imgA;
      ImageView imgA = ViewBindings.findChildViewById(rootView, id);
      if (imgA == null) {
        break missingId;
      }

      id = R.id.imgB;
      ImageView imgB = ViewBindings.findChildViewById(rootView, id);
      if (imgB == null) {
        break missingId;
      }

      id = R.id.imgC;
      ImageView imgC = ViewBindings.findChildViewById(rootView, id);
      if (imgC == null) {
        break missingId;
      }

      id = R.id.imgD;
      ImageView imgD = ViewBindings.findChildViewById(rootView, id);
      if (imgD == null) {
        break missingId;
      }

      id = R.id.imgE;
      ImageView imgE = ViewBindings.findChildViewById(rootView, id);
      if (imgE == null) {
        break missingId;
      }

      id = R.id.imgF;
      ImageView imgF = ViewBindings.findChildViewById(rootView, id);
      if (imgF == null) {
        break missingId;
      }

      id = R.id.proceedButton;
      View proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      id = R.id.proceedButtonText;
      // The generic lookup casts at this assignment. A view with this id but of another class
      // throws ClassCastException instead of reaching the null check.
      TextViewWithImages proceedButtonText = ViewBindings.findChildViewById(rootView, id);
      if (proceedButtonText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new CartV5ExpressCardBinding((ConstraintLayout) rootView, guideEnd, guideStart, images,
          imgA, imgB, imgC, imgD, imgE, imgF, proceedButton, proceedButtonText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
