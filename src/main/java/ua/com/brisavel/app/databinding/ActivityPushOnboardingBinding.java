/*
 * Binds the push onboarding layout and gives typed access to its eight child views. Two of them
 * are Guideline objects, which position other views but draw nothing. Instances come from inflate,
 * which inflates R.layout.activity_push_onboarding and delegates to bind, or from bind called on
 * an existing tree. Bind verifies each id and throws on the first one absent; otherwise it wraps
 * the ConstraintLayout root and the views in a holder with final fields.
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

public final class ActivityPushOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so a caller attaches listeners or changes visibility through it but gets
   * no widget-specific API.
   */
  @NonNull
  public final View confirmSurface;

  @NonNull
  public final TextView description;

  @NonNull
  public final View dismissSurface;

  /**
   * A ConstraintLayout Guideline; it is laid out but not drawn, and this reference is how callers
   * read or move it at runtime, as with guideRight.
   */
  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final ImageView gwIcon;

  @NonNull
  public final View pushFrame;

  @NonNull
  public final TextView pushText;

  /**
   * Private; bind is the only caller and has already rejected every null argument.
   */
  private ActivityPushOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View confirmSurface, @NonNull TextView description, @NonNull View dismissSurface,
      @NonNull Guideline guideLeft, @NonNull Guideline guideRight, @NonNull ImageView gwIcon,
      @NonNull View pushFrame, @NonNull TextView pushText) {
    this.rootView = rootView;
    this.confirmSurface = confirmSurface;
    this.description = description;
    this.dismissSurface = dismissSurface;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.gwIcon = gwIcon;
    this.pushFrame = pushFrame;
    this.pushText = pushText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_ attributes stay unapplied until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so that the inflater returns the layout root itself;
    // addView below performs the attach when it is requested.
    View root = inflater.inflate(R.layout.activity_push_onboarding, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirmSurface;
      View confirmSurface = ViewBindings.findChildViewById(rootView, id);
      if (confirmSurface == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dismissSurface;
      View dismissSurface = ViewBindings.findChildViewById(rootView, id);
      if (dismissSurface == null) {
        break missingId;
      }

      id = R.id.guideLeft;
      // The assignment casts to Guideline, so a view of another class under guideLeft throws
      // ClassCastException here.
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guideRight;
      Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.gwIcon;
      ImageView gwIcon = ViewBindings.findChildViewById(rootView, id);
      if (gwIcon == null) {
        break missingId;
      }

      id = R.id.pushFrame;
      View pushFrame = ViewBindings.findChildViewById(rootView, id);
      if (pushFrame == null) {
        break missingId;
      }

      id = R.id.pushText;
      TextView pushText = ViewBindings.findChildViewById(rootView, id);
      if (pushText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a ConstraintLayout.
      return new ActivityPushOnboardingBinding((ConstraintLayout) rootView, confirmSurface,
          description, dismissSurface, guideLeft, guideRight, gwIcon, pushFrame, pushText);
    }
    // Maps the id left over from the break to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
