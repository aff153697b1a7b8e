/*
 * Gives typed access to the views of the activity_express_onboarding layout: text, images, three
 * nested ConstraintLayout containers, two barriers and two TextViewWithImages widgets. Both
 * inflate methods delegate to bind, which looks up all twenty-one ids in field order and throws a
 * NullPointerException naming the first absent one. When every view is found it returns one
 * instance whose final fields keep those references for the life of the binding, alongside the
 * root ConstraintLayout returned by getRoot.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.TextViewWithImages;

/**
 * Instances exist only through bind, so every public field is guaranteed non-null once a caller
 * holds one.
 */
public final class ActivityExpressOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These two barriers bound the block of containers; a Barrier tracks the outer edge of the views
   * it references, so views constrained to them shift as the containers change size or visibility.
   */
  @NonNull
  public final Barrier barrierAfterContainers;

  @NonNull
  public final Barrier barrierBeforeContainers;

  @NonNull
  public final View btnDone;

  @NonNull
  public final TextView btnDoneText;

  @NonNull
  public final ImageView closeButton;

  /**
   * The three containers are ConstraintLayouts inside the root, found by id like any other child,
   * so their own children are also reachable through the fields here when those carry ids.
   */
  @NonNull
  public final ConstraintLayout container1;

  @NonNull
  public final ConstraintLayout container2;

  @NonNull
  public final ConstraintLayout container3;

  /**
   * Declared with the app's own TextViewWithImages type, so the layout must use that class under
   * this id or bind fails with a ClassCastException.
   */
  @NonNull
  public final TextViewWithImages costFaqTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView detailsFaq;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final TextView minPriceFaq;

  @NonNull
  public final TextViewWithImages orderFaqText;

  @NonNull
  public final TextView orderFaqTitle;

  @NonNull
  public final TextView receiveFaqText;

  @NonNull
  public final TextView receiveFaqTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title1;

  @NonNull
  public final View toolbarView;

  /**
   * Only bind calls this; many parameters share the TextView type, so the argument order in bind
   * must match this list exactly or fields would hold the wrong views.
   */
  private ActivityExpressOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierAfterContainers, @NonNull Barrier barrierBeforeContainers,
      @NonNull View btnDone, @NonNull TextView btnDoneText, @NonNull ImageView closeButton,
      @NonNull ConstraintLayout container1, @NonNull ConstraintLayout container2,
      @NonNull ConstraintLayout container3, @NonNull TextViewWithImages costFaqTitle,
      @NonNull TextView description, @NonNull TextView detailsFaq, @NonNull ImageView image2,
      @NonNull ImageView image3, @NonNull TextView minPriceFaq,
      @NonNull TextViewWithImages orderFaqText, @NonNull TextView orderFaqTitle,
      @NonNull TextView receiveFaqText, @NonNull TextView receiveFaqTitle, @NonNull TextView title,
      @NonNull TextView title1, @NonNull View toolbarView) {
    this.rootView = rootView;
    this.barrierAfterContainers = barrierAfterContainers;
    this.barrierBeforeContainers = barrierBeforeContainers;
    this.btnDone = btnDone;
    this.btnDoneText = btnDoneText;
    this.closeButton = closeButton;
    this.container1 = container1;
    this.container2 = container2;
    this.container3 = container3;
    this.costFaqTitle = costFaqTitle;
    this.description = description;
    this.detailsFaq = detailsFaq;
    this.image2 = image2;
    this.image3 = image3;
    this.minPriceFaq = minPriceFaq;
    this.orderFaqText = orderFaqText;
    this.orderFaqTitle = orderFaqTitle;
    this.receiveFaqText = receiveFaqText;
    this.receiveFaqTitle = receiveFaqTitle;
    this.title = title;
    this.title1 = title1;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpressOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpressOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters and attachment is done below; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_express_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All id checks happen in bind, after inflation and after any attach above.
    return bind(root);
  }

  @NonNull
  public static ActivityExpressOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block skips the return and falls through to the throw, with id
    // still holding the failed lookup's id.
    missingId: {
      // Order of lookups follows the fields; when several views are missing, only the first in
      // this order is reported.
      id = R.id.barrierAfterContainers;
      Barrier barrierAfterContainers = ViewBindings.findChildViewById(rootView, id);
      if (barrierAfterContainers == null) {
        break missingId;
      }

      id = R.id.barrierBeforeContainers;
      Barrier barrierBeforeContainers = ViewBindings.findChildViewById(rootView, id);
      if (barrierBeforeContainers == null) {
        break missingId;
      }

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

      id = R.id.container1;
      ConstraintLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.container2;
      ConstraintLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.container3;
      ConstraintLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.costFaqTitle;
      // findChildViewById is generic, so the cast to TextViewWithImages happens at this
      // assignment; a plain TextView under this id throws ClassCastException instead of breaking
      // to the missing-id path.
      TextViewWithImages costFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (costFaqTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detailsFaq;
      TextView detailsFaq = ViewBindings.findChildViewById(rootView, id);
      if (detailsFaq == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.minPriceFaq;
      TextView minPriceFaq = ViewBindings.findChildViewById(rootView, id);
      if (minPriceFaq == null) {
        break missingId;
      }

      id = R.id.orderFaqText;
      TextViewWithImages orderFaqText = ViewBindings.findChildViewById(rootView, id);
      if (orderFaqText == null) {
        break missingId;
      }

      id = R.id.orderFaqTitle;
      TextView orderFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderFaqTitle == null) {
        break missingId;
      }

      id = R.id.receiveFaqText;
      TextView receiveFaqText = ViewBindings.findChildViewById(rootView, id);
      if (receiveFaqText == null) {
        break missingId;
      }

      id = R.id.receiveFaqTitle;
      TextView receiveFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiveFaqTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the cast requires the layout's root element
      // to be a ConstraintLayout.
      return new ActivityExpressOnboardingBinding((ConstraintLayout) rootView,
          barrierAfterContainers, barrierBeforeContainers, btnDone, btnDoneText, closeButton,
          container1, container2, container3, costFaqTitle, description, detailsFaq, image2, image3,
          minPriceFaq, orderFaqText, orderFaqTitle, receiveFaqText, receiveFaqTitle, title, title1,
          toolbarView);
    }
    // For example, if title1 is absent while all earlier ids are found, id is R.id.title1 here and
    // the message ends in id/title1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
