/*
 * Binds the views of the cart_v5_bottom_phone_dialog layout to typed final fields so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up each of the eighteen required children by id in a fixed order
 * and calls the private constructor only when all of them are found. Instances never change after
 * construction, and getRoot returns the ConstraintLayout that holds the whole tree.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.MaskEditText;

public final class CartV5BottomPhoneDialogBinding implements ViewBinding {
  /**
   * The root of the bound tree is private and exposed only through getRoot. bind casts the root to
   * ConstraintLayout, so a layout with any other root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView contactList;

  @NonNull
  public final MaskEditText etPhone;

  @NonNull
  public final MaskEditText etPhoneReceiving;

  /**
   * Both guidelines are constraint anchors that draw nothing. bind still requires them, so
   * removing either one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final ConstraintLayout phoneReceivingView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView receivingSomeoneElse;

  @NonNull
  public final ConstraintLayout receivingSomeoneView;

  /**
   * saveBtn is typed only as a plain View, and its label is the separate saveBtnBtnText. Changing
   * the button's text goes through saveBtnBtnText, not saveBtn.
   */
  @NonNull
  public final View saveBtn;

  @NonNull
  public final TextView saveBtnBtnText;

  @NonNull
  public final SwitchCompat switchReceiving;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titlePhoneOrdering;

  @NonNull
  public final TextView titlePhoneReceiving;

  @NonNull
  public final View toolbar;

  private CartV5BottomPhoneDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView contactList, @NonNull MaskEditText etPhone,
      @NonNull MaskEditText etPhoneReceiving, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull View loadingBackground,
      @NonNull ConstraintLayout phoneReceivingView, @NonNull ProgressBar progressBar,
      @NonNull TextView receivingSomeoneElse, @NonNull ConstraintLayout receivingSomeoneView,
      @NonNull View saveBtn, @NonNull TextView saveBtnBtnText, @NonNull SwitchCompat switchReceiving,
      @NonNull TextView title, @NonNull TextView titlePhoneOrdering,
      @NonNull TextView titlePhoneReceiving, @NonNull View toolbar) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.contactList = contactList;
    this.etPhone = etPhone;
    this.etPhoneReceiving = etPhoneReceiving;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.loadingBackground = loadingBackground;
    this.phoneReceivingView = phoneReceivingView;
    this.progressBar = progressBar;
    this.receivingSomeoneElse = receivingSomeoneElse;
    this.receivingSomeoneView = receivingSomeoneView;
    this.saveBtn = saveBtn;
    this.saveBtnBtnText = saveBtnBtnText;
    this.switchReceiving = switchReceiving;
    this.title = title;
    this.titlePhoneOrdering = titlePhoneOrdering;
    this.titlePhoneReceiving = titlePhoneReceiving;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout reference that bind received, so changes made through it
    // act on the live tree.
    return rootView;
  }

  @NonNull
  public static CartV5BottomPhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    // The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5BottomPhoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. parent only supplies
    // layout params here, and the manual attach below keeps the inflated root, not the parent, as
    // what bind receives.
    View root = inflater.inflate(R.layout.cart_v5_bottom_phone_dialog, parent, false);
    // If attachToParent is true and parent is null, the call reaches parent.addView and throws
    // NullPointerException, so a parent is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing a required id therefore fails during inflate, not later when a field is
    // used.
    return bind(root);
  }

  @NonNull
  public static CartV5BottomPhoneDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so at any break id names exactly the view that
    // was not found. Views after that point are never searched.
    missingId: {
      id = R.id.btnClose;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and returns null when no view has the id.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.contactList;
      ImageView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.etPhone;
      MaskEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etPhoneReceiving;
      MaskEditText etPhoneReceiving = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneReceiving == null) {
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

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.phoneReceivingView;
      ConstraintLayout phoneReceivingView = ViewBindings.findChildViewById(rootView, id);
      if (phoneReceivingView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.receivingSomeoneElse;
      TextView receivingSomeoneElse = ViewBindings.findChildViewById(rootView, id);
      if (receivingSomeoneElse == null) {
        break missingId;
      }

      id = R.id.receivingSomeoneView;
      ConstraintLayout receivingSomeoneView = ViewBindings.findChildViewById(rootView, id);
      if (receivingSomeoneView == null) {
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

      id = R.id.switchReceiving;
      SwitchCompat switchReceiving = ViewBindings.findChildViewById(rootView, id);
      if (switchReceiving == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titlePhoneOrdering;
      TextView titlePhoneOrdering = ViewBindings.findChildViewById(rootView, id);
      if (titlePhoneOrdering == null) {
        break missingId;
      }

      id = R.id.titlePhoneReceiving;
      TextView titlePhoneReceiving = ViewBindings.findChildViewById(rootView, id);
      if (titlePhoneReceiving == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null. The cast requires the root
      // itself to be a ConstraintLayout and throws ClassCastException otherwise.
      return new CartV5BottomPhoneDialogBinding((ConstraintLayout) rootView, btnClose, contactList,
          etPhone, etPhoneReceiving, guidelineLeftEdge, guidelineRightEdge, loadingBackground,
          phoneReceivingView, progressBar, receivingSomeoneElse, receivingSomeoneView, saveBtn,
          saveBtnBtnText, switchReceiving, title, titlePhoneOrdering, titlePhoneReceiving, toolbar);
    }
    // Example: if btnClose and contactList are found but etPhone is not, id still holds
    // R.id.etPhone and the message ends with its full name in the form package:id/etPhone. For an
    // id the resources do not know, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled binding. A missing view always ends in this
    // NullPointerException carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
