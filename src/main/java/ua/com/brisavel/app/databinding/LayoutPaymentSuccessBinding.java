/*
 * Binds the layout_payment_success layout to nine final view fields under a ConstraintLayout root.
 * inflate builds the tree and passes it to bind, which resolves each ID in alphabetical order and
 * constructs the holder only when every lookup succeeds; otherwise it throws a
 * NullPointerException carrying the name of the first missing ID. Fields are public and final, so
 * callers read views directly but cannot swap them.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class LayoutPaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnContinue;

  @NonNull
  public final TextView btnContinueText;

  /**
   * Declared as plain View, so bind accepts any view class for this ID and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View btnSaveReceipt;

  @NonNull
  public final TextView btnSaveReceiptText;

  @NonNull
  public final ImageView iconDownload;

  /**
   * Typed as ProgressBar, so a view with this ID of another class fails in bind with a
   * ClassCastException at the assignment.
   */
  @NonNull
  public final ProgressBar saveProgressBar;

  @NonNull
  public final TextView successDescription;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final TextView successTitle;

  /**
   * Private, so bind is the only way in and each argument has been null-checked before it arrives.
   */
  private LayoutPaymentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnContinue, @NonNull TextView btnContinueText,
      @NonNull View btnSaveReceipt, @NonNull TextView btnSaveReceiptText,
      @NonNull ImageView iconDownload, @NonNull ProgressBar saveProgressBar,
      @NonNull TextView successDescription, @NonNull ImageView successIcon,
      @NonNull TextView successTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnContinueText = btnContinueText;
    this.btnSaveReceipt = btnSaveReceipt;
    this.btnSaveReceiptText = btnSaveReceiptText;
    this.iconDownload = iconDownload;
    this.saveProgressBar = saveProgressBar;
    this.successDescription = successDescription;
    this.successIcon = successIcon;
    this.successTitle = successTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach false gives the root its layout params now; it is added below
    // so the returned binding wraps the inflated root, not the parent. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Each step assigns id before the lookup so that a break leaves id naming the missing view;
      // if btnSaveReceipt is absent, id holds R.id.btnSaveReceipt and the six later lookups never
      // run.
      id = R.id.btnContinue;
      FrameLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnContinueText;
      TextView btnContinueText = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueText == null) {
        break missingId;
      }

      id = R.id.btnSaveReceipt;
      View btnSaveReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveReceipt == null) {
        break missingId;
      }

      id = R.id.btnSaveReceiptText;
      TextView btnSaveReceiptText = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveReceiptText == null) {
        break missingId;
      }

      id = R.id.iconDownload;
      ImageView iconDownload = ViewBindings.findChildViewById(rootView, id);
      if (iconDownload == null) {
        break missingId;
      }

      id = R.id.saveProgressBar;
      ProgressBar saveProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (saveProgressBar == null) {
        break missingId;
      }

      id = R.id.successDescription;
      TextView successDescription = ViewBindings.findChildViewById(rootView, id);
      if (successDescription == null) {
        break missingId;
      }

      id = R.id.successIcon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.successTitle;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      return new LayoutPaymentSuccessBinding((ConstraintLayout) rootView, btnContinue,
          btnContinueText, btnSaveReceipt, btnSaveReceiptText, iconDownload, saveProgressBar,
          successDescription, successIcon, successTitle);
    }
    // The message ends with a name of the form package:id/entry, such as
    // package:id/btnSaveReceipt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
