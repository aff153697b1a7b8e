/*
 * Binds the preorder onboarding screen's layout to typed fields, so callers reach its twelve child
 * views without repeated id lookups. Instances come only from the inflate overloads or from bind.
 * Inflate builds the view tree from R.layout.activity_preorder_onboarding and hands its root to
 * bind. Bind resolves every required id under that root and fails on the first one that is absent.
 * The result holds one final reference per view plus the ConstraintLayout root that getRoot
 * returns, and nothing in it changes after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class ActivityPreorderOnboardingBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind, which casts it to ConstraintLayout, so binding a root of any
   * other class throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get listeners, visibility and background through it but no text
   * methods.
   */
  @NonNull
  public final View btnDone;

  @NonNull
  public final TextView btnDoneText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView howToOrderDescriptionA;

  @NonNull
  public final TextView howToOrderDescriptionB;

  @NonNull
  public final TextView howToOrderTitle;

  @NonNull
  public final TextView howToPayDescriptionA;

  @NonNull
  public final TextView howToPayTitle;

  @NonNull
  public final TextView overviewDescription;

  @NonNull
  public final TextView overviewTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbarView;

  private ActivityPreorderOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull View btnDone,
      @NonNull TextView btnDoneText, @NonNull ImageView closeButton,
      @NonNull TextView howToOrderDescriptionA, @NonNull TextView howToOrderDescriptionB,
      @NonNull TextView howToOrderTitle, @NonNull TextView howToPayDescriptionA,
      @NonNull TextView howToPayTitle, @NonNull TextView overviewDescription,
      @NonNull TextView overviewTitle, @NonNull TextView title, @NonNull View toolbarView) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnDoneText = btnDoneText;
    this.closeButton = closeButton;
    this.howToOrderDescriptionA = howToOrderDescriptionA;
    this.howToOrderDescriptionB = howToOrderDescriptionB;
    this.howToOrderTitle = howToOrderTitle;
    this.howToPayDescriptionA = howToPayDescriptionA;
    this.howToPayTitle = howToPayTitle;
    this.overviewDescription = overviewDescription;
    this.overviewTitle = overviewTitle;
    this.title = title;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreorderOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreorderOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, even when attachToParent is true. The parent is still
    // used to build matching LayoutParams, and attaching is left to addView below, so the value
    // returned is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_preorder_onboarding, parent, false);
    if (attachToParent) {
      // A caller that passes attachToParent as true must also pass a non-null parent, because
      // addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreorderOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Every break jumps just past this block to the error path, while the success path returns
    // from inside it, so no nested ifs are needed.
    missingId: {
      id = R.id.btnDone;
      View btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnDoneText;
      TextView btnDoneText = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.howToOrderDescriptionA;
      TextView howToOrderDescriptionA = ViewBindings.findChildViewById(rootView, id);
      if (howToOrderDescriptionA == null) {
        break missingId;
      }

      id = R.id.howToOrderDescriptionB;
      TextView howToOrderDescriptionB = ViewBindings.findChildViewById(rootView, id);
      if (howToOrderDescriptionB == null) {
        break missingId;
      }

      id = R.id.howToOrderTitle;
      TextView howToOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (howToOrderTitle == null) {
        break missingId;
      }

      id = R.id.howToPayDescriptionA;
      TextView howToPayDescriptionA = ViewBindings.findChildViewById(rootView, id);
      if (howToPayDescriptionA == null) {
        break missingId;
      }

      id = R.id.howToPayTitle;
      TextView howToPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (howToPayTitle == null) {
        break missingId;
      }

      id = R.id.overviewDescription;
      TextView overviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (overviewDescription == null) {
        break missingId;
      }

      id = R.id.overviewTitle;
      TextView overviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (overviewTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The root cast is reached only after all twelve lookups succeed, so a missing id is
      // reported before a wrong root type.
      return new ActivityPreorderOnboardingBinding((ConstraintLayout) rootView, btnDone,
          btnDoneText, closeButton, howToOrderDescriptionA, howToOrderDescriptionB,
          howToOrderTitle, howToPayDescriptionA, howToPayTitle, overviewDescription,
          overviewTitle, title, toolbarView);
    }
    // id still holds the value assigned just before the break, which is the first required view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException that carries the readable resource name
    // instead of the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
