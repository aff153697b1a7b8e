/*
 * Binds the views of the cart_v5_custom_address_dialog layout to typed final fields, so callers
 * can reach them without doing their own id lookups. A caller starts with one of the inflate
 * overloads, which inflate the layout and pass its root to bind, or calls bind directly on a root
 * that is already inflated. bind looks up every required id under that root in a fixed order and
 * calls the private constructor only when all of them are found. The first id that cannot be found
 * stops it with a NullPointerException that names that id. The object keeps no other state, and
 * getRoot hands back the same root it was built from.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class CartV5CustomAddressDialogBinding implements ViewBinding {
  /**
   * The top element of the inflated layout, kept private and exposed through getRoot; bind casts
   * the view it was given to ConstraintLayout, so this is that exact view and not a copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClearBuilding;

  @NonNull
  public final ImageView btnClearStreet;

  @NonNull
  public final ImageView btnClearTown;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView buildingTitle;

  @NonNull
  public final TextView detailsTitle;

  /**
   * A plain EditText like etDetails and etStreet, so only the standard text-editing API is
   * available on it without a cast.
   */
  @NonNull
  public final EditText etBuilding;

  @NonNull
  public final EditText etDetails;

  @NonNull
  public final EditText etStreet;

  /**
   * Typed as AutoCompleteTextView rather than EditText, unlike the other inputs, so a suggestion
   * adapter can be set on it through this field directly.
   */
  @NonNull
  public final AutoCompleteTextView etTown;

  /**
   * Guidelines and the barrier only carry layout positions, but bind still requires each of them,
   * so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineCenterShifted;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final ImageView iconEdit;

  /**
   * loadingBackground, locationButton, saveBtn and toolbar are typed as plain View, so only base
   * View methods such as visibility or click listeners can be used on them without a cast.
   */
  @NonNull
  public final View loadingBackground;

  @NonNull
  public final View locationButton;

  @NonNull
  public final ImageView locationButtonIcon;

  @NonNull
  public final TextView locationButtonText;

  @NonNull
  public final TextView locationButtonValue;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View saveBtn;

  @NonNull
  public final TextView saveBtnBtnText;

  /**
   * A second ConstraintLayout found by id under the root; it is a different object from rootView,
   * which is the layout's top element.
   */
  @NonNull
  public final ConstraintLayout scrollViewRootContainer;

  @NonNull
  public final TextView streetTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView townTitle;

  private CartV5CustomAddressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClearBuilding, @NonNull ImageView btnClearStreet,
      @NonNull ImageView btnClearTown, @NonNull ImageView btnClose,
      @NonNull TextView buildingTitle, @NonNull TextView detailsTitle, @NonNull EditText etBuilding,
      @NonNull EditText etDetails, @NonNull EditText etStreet, @NonNull AutoCompleteTextView etTown,
      @NonNull Guideline guidelineCenterShifted, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineLeftEdge, @NonNull Guideline guidelineRightEdge,
      @NonNull Guideline guidelineStart, @NonNull Barrier headerBarrier,
      @NonNull ImageView iconEdit, @NonNull View loadingBackground, @NonNull View locationButton,
      @NonNull ImageView locationButtonIcon, @NonNull TextView locationButtonText,
      @NonNull TextView locationButtonValue, @NonNull ProgressBar progressBar,
      @NonNull View saveBtn, @NonNull TextView saveBtnBtnText,
      @NonNull ConstraintLayout scrollViewRootContainer, @NonNull TextView streetTitle,
      @NonNull TextView title, @NonNull View toolbar, @NonNull TextView townTitle) {
    this.rootView = rootView;
    this.btnClearBuilding = btnClearBuilding;
    this.btnClearStreet = btnClearStreet;
    this.btnClearTown = btnClearTown;
    this.btnClose = btnClose;
    this.buildingTitle = buildingTitle;
    this.detailsTitle = detailsTitle;
    this.etBuilding = etBuilding;
    this.etDetails = etDetails;
    this.etStreet = etStreet;
    this.etTown = etTown;
    this.guidelineCenterShifted = guidelineCenterShifted;
    this.guidelineEnd = guidelineEnd;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.guidelineStart = guidelineStart;
    this.headerBarrier = headerBarrier;
    this.iconEdit = iconEdit;
    this.loadingBackground = loadingBackground;
    this.locationButton = locationButton;
    this.locationButtonIcon = locationButtonIcon;
    this.locationButtonText = locationButtonText;
    this.locationButtonValue = locationButtonValue;
    this.progressBar = progressBar;
    this.saveBtn = saveBtn;
    this.saveBtnBtnText = saveBtnBtnText;
    this.scrollViewRootContainer = scrollViewRootContainer;
    this.streetTitle = streetTitle;
    this.title = title;
    this.toolbar = toolbar;
    this.townTitle = townTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the new root gets no layout params from a parent and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static CartV5CustomAddressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5CustomAddressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes LayoutInflater return the layout's own root instead of parent,
    // which bind needs; parent is still passed so layout params are generated for it.
    View root = inflater.inflate(R.layout.cart_v5_custom_address_dialog, parent, false);
    // Attaching is done by parent.addView after inflation, so passing true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout; the lookups search under rootView, so ids
   * must belong to its descendants rather than to the root itself.
   */
  @NonNull
  public static CartV5CustomAddressDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, so when several views are missing the first
      // in this order is reported; with etStreet and townTitle both absent, the message names
      // etStreet.
      id = R.id.btnClearBuilding;
      ImageView btnClearBuilding = ViewBindings.findChildViewById(rootView, id);
      if (btnClearBuilding == null) {
        break missingId;
      }

      id = R.id.btnClearStreet;
      ImageView btnClearStreet = ViewBindings.findChildViewById(rootView, id);
      if (btnClearStreet == null) {
        break missingId;
      }

      id = R.id.btnClearTown;
      ImageView btnClearTown = ViewBindings.findChildViewById(rootView, id);
      if (btnClearTown == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.buildingTitle;
      TextView buildingTitle = ViewBindings.findChildViewById(rootView, id);
      if (buildingTitle == null) {
        break missingId;
      }

      id = R.id.detailsTitle;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.etBuilding;
      EditText etBuilding = ViewBindings.findChildViewById(rootView, id);
      if (etBuilding == null) {
        break missingId;
      }

      id = R.id.etDetails;
      EditText etDetails = ViewBindings.findChildViewById(rootView, id);
      if (etDetails == null) {
        break missingId;
      }

      id = R.id.etStreet;
      EditText etStreet = ViewBindings.findChildViewById(rootView, id);
      if (etStreet == null) {
        break missingId;
      }

      id = R.id.etTown;
      // The generic lookup result is assigned here without an explicit cast, so a view with this
      // id but of another class throws ClassCastException instead of being treated as missing.
      AutoCompleteTextView etTown = ViewBindings.findChildViewById(rootView, id);
      if (etTown == null) {
        break missingId;
      }

      id = R.id.guidelineCenterShifted;
      Guideline guidelineCenterShifted = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterShifted == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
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

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.headerBarrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.iconEdit;
      ImageView iconEdit = ViewBindings.findChildViewById(rootView, id);
      if (iconEdit == null) {
        break missingId;
      }

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.locationButton;
      View locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.locationButtonIcon;
      ImageView locationButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationButtonIcon == null) {
        break missingId;
      }

      id = R.id.locationButtonText;
      TextView locationButtonText = ViewBindings.findChildViewById(rootView, id);
      if (locationButtonText == null) {
        break missingId;
      }

      id = R.id.locationButtonValue;
      TextView locationButtonValue = ViewBindings.findChildViewById(rootView, id);
      if (locationButtonValue == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.scrollViewRootContainer;
      // The same id lookup as for the other children, so this nested container must lie under
      // rootView.
      ConstraintLayout scrollViewRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewRootContainer == null) {
        break missingId;
      }

      id = R.id.streetTitle;
      TextView streetTitle = ViewBindings.findChildViewById(rootView, id);
      if (streetTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.townTitle;
      TextView townTitle = ViewBindings.findChildViewById(rootView, id);
      if (townTitle == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the cast requires the layout's root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new CartV5CustomAddressDialogBinding((ConstraintLayout) rootView, btnClearBuilding,
          btnClearStreet, btnClearTown, btnClose, buildingTitle, detailsTitle, etBuilding, etDetails,
          etStreet, etTown, guidelineCenterShifted, guidelineEnd, guidelineLeftEdge,
          guidelineRightEdge, guidelineStart, headerBarrier, iconEdit, loadingBackground,
          locationButton, locationButtonIcon, locationButtonText, locationButtonValue, progressBar,
          saveBtn, saveBtnBtnText, scrollViewRootContainer, streetTitle, title, toolbar, townTitle);
    }
    // Reached only through a break, so id still holds the missing view's id; getResourceName
    // expands it to a form like <package>:id/etStreet for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
