/*
 * Gives typed access to the activity_payment layout: a ConstraintLayout root holding button, card
 * and text views, a FrameLayout loading layer, and an included layout exposed as a
 * LayoutPaymentSuccessBinding. inflate produces the root and passes it to bind. bind resolves
 * eleven IDs in a fixed alphabetical order, binds the included layout when it reaches it, and
 * throws naming the first missing ID. Only when all are found does the private constructor store
 * them.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.activity_payment. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both pay buttons are typed as TextView, so bind accepts any TextView or subclass under these
   * IDs.
   */
  @NonNull
  public final TextView btnGooglePay;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final ConstraintLayout cardFrame;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout layoutLoading;

  /**
   * Not a view: this is the binding that LayoutPaymentSuccessBinding.bind built from the view
   * found under R.id.layoutSuccess.
   */
  @NonNull
  public final LayoutPaymentSuccessBinding layoutSuccess;

  @NonNull
  public final TextView sum;

  @NonNull
  public final TextView title;

  /**
   * Arguments follow the same order as the lookups in bind. Several share a type, so swapping two
   * of them would still compile; keep the order aligned with the fields when changing it.
   */
  private ActivityPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGooglePay,
      @NonNull TextView btnPay, @NonNull ConstraintLayout cardFrame, @NonNull ImageView cardIcon,
      @NonNull TextView cardTitle, @NonNull ImageView closeButton, @NonNull TextView description,
      @NonNull FrameLayout layoutLoading, @NonNull LayoutPaymentSuccessBinding layoutSuccess,
      @NonNull TextView sum, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnGooglePay = btnGooglePay;
    this.btnPay = btnPay;
    this.cardFrame = cardFrame;
    this.cardIcon = cardIcon;
    this.cardTitle = cardTitle;
    this.closeButton = closeButton;
    this.description = description;
    this.layoutLoading = layoutLoading;
    this.layoutSuccess = layoutSuccess;
    this.sum = sum;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it below, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnGooglePay;
      // The generic lookup result is cast on assignment. A view of another class under
      // btnGooglePay throws ClassCastException rather than reaching the missing-ID path.
      TextView btnGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (btnGooglePay == null) {
        break missingId;
      }

      id = R.id.btnPay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cardFrame;
      ConstraintLayout cardFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layoutSuccess;
      View layoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }
      // Bound immediately, so an exception from the nested bind leaves this method before sum and
      // title are looked up.
      LayoutPaymentSuccessBinding binding_layoutSuccess = LayoutPaymentSuccessBinding.bind(layoutSuccess);

      id = R.id.sum;
      TextView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityPaymentBinding((ConstraintLayout) rootView, btnGooglePay, btnPay,
          cardFrame, cardIcon, cardTitle, closeButton, description, layoutLoading,
          binding_layoutSuccess, sum, title);
    }
    // Example: if every view through layoutSuccess exists but sum does not, id equals R.id.sum
    // here, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
