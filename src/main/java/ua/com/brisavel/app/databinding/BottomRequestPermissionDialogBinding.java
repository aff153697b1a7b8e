/*
 * Binds the bottom_request_permission_dialog layout. It has two button pairs, each a surface View
 * with a TextView label (cancel and delete), a description, a title, a swipe line View and two
 * Guidelines. inflate produces the tree and hands it to bind. bind resolves all nine ids in a
 * fixed order. Only a complete set reaches the private constructor; the first missing id aborts
 * with an exception naming it.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class BottomRequestPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this id fits the field; only the label is known to
   * be a TextView.
   */
  @NonNull
  public final View cancelBtnSurface;

  @NonNull
  public final TextView cancelBtnText;

  /**
   * deleteBtnSurface and deleteBtnText are separate lookups, so the field pair does not prove the
   * text sits on the surface.
   */
  @NonNull
  public final View deleteBtnSurface;

  @NonNull
  public final TextView deleteBtnText;

  @NonNull
  public final TextView description;

  /**
   * The Guidelines are resolved and stored like any other view, so removing one from the layout
   * makes bind throw even if nothing else reads it.
   */
  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  /**
   * A plain View with no typed behaviour here; it is required by bind like every other field.
   */
  @NonNull
  public final View swipeCloseLine;

  @NonNull
  public final TextView title;

  private BottomRequestPermissionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cancelBtnSurface, @NonNull TextView cancelBtnText,
      @NonNull View deleteBtnSurface, @NonNull TextView deleteBtnText,
      @NonNull TextView description, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull View swipeCloseLine,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtnSurface = cancelBtnSurface;
    this.cancelBtnText = cancelBtnText;
    this.deleteBtnSurface = deleteBtnSurface;
    this.deleteBtnText = deleteBtnText;
    this.description = description;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.swipeCloseLine = swipeCloseLine;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomRequestPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout_* attributes are not converted into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomRequestPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout-param context; the root is attached, at most once, by the
    // branch below.
    View root = inflater.inflate(R.layout.bottom_request_permission_dialog, parent, false);
    // Attaching needs a non-null parent; a null one makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomRequestPermissionDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step sets id before looking up the view, so a break carries the failing id to the
    // throw. For example, if only swipeCloseLine is absent, the first seven lookups succeed and
    // the message names R.id.swipeCloseLine.
    missingId: {
      id = R.id.cancelBtnSurface;
      View cancelBtnSurface = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtnSurface == null) {
        break missingId;
      }

      id = R.id.cancelBtnText;
      TextView cancelBtnText = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtnText == null) {
        break missingId;
      }

      id = R.id.deleteBtnSurface;
      View deleteBtnSurface = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtnSurface == null) {
        break missingId;
      }

      id = R.id.deleteBtnText;
      TextView deleteBtnText = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtnText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Guideline lookups use the same path as visible views, so a missing guideline fails bind
      // the same way a missing button would.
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

      // The cast needs a ConstraintLayout root; another root type throws ClassCastException
      // instead of the missing-view error.
      return new BottomRequestPermissionDialogBinding((ConstraintLayout) rootView,
          cancelBtnSurface, cancelBtnText, deleteBtnSurface, deleteBtnText, description,
          guidelineLeftEdge, guidelineRightEdge, swipeCloseLine, title);
    }
    // Reached only through a break, so the message names the first view in this order that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
