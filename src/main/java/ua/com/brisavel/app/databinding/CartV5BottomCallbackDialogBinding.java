/*
 * Binds the views of the cart_v5_bottom_callback_dialog layout to typed final fields, so callers
 * reach them without repeated lookups. A caller either uses inflate, which builds the layout, may
 * add it to a parent and hands the root to bind, or calls bind on a view tree it already has. bind
 * looks up all 25 required child ids in a fixed order. It either builds the binding from every
 * view or throws on the first id it cannot find. After construction the object holds only these
 * references and none of them changes.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * Every public field is final and set only by the private constructor, so instances come only from
 * inflate or bind, and no field is null because bind refuses a tree that lacks any of them.
 */
public final class CartV5BottomCallbackDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is typed as ConstraintLayout because bind casts the view it
   * receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView description;

  /**
   * The type of each field is enforced where bind assigns the lookup result. If the view under
   * this id is not an EditText, bind throws ClassCastException instead of returning a binding.
   */
  @NonNull
  public final EditText etTelegramUserName;

  /**
   * Guideline and Barrier are ConstraintLayout positioning helpers, but bind requires them like
   * any other view, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final ImageView iconCheckDiscretion;

  @NonNull
  public final ImageView iconCheckNone;

  @NonNull
  public final ImageView iconCheckPhone;

  @NonNull
  public final ImageView iconCheckTelegram;

  /**
   * Container-typed fields such as this one get the same assignment-time type check as the root;
   * any other view class under this id fails in bind.
   */
  @NonNull
  public final ConstraintLayout itemDiscretion;

  @NonNull
  public final ConstraintLayout itemNone;

  @NonNull
  public final ConstraintLayout itemPhone;

  @NonNull
  public final ConstraintLayout itemTelegram;

  @NonNull
  public final TextView question;

  /**
   * Held as a plain View, so callers get only View methods on it, and any view class under this id
   * passes bind.
   */
  @NonNull
  public final View saveBtn;

  @NonNull
  public final TextView saveBtnBtnText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Barrier tBarrier;

  @NonNull
  public final TextView textDiscretion;

  @NonNull
  public final TextView textNone;

  @NonNull
  public final TextView textPone;

  @NonNull
  public final TextView textTelegram;

  @NonNull
  public final TextView title;

  /**
   * Also a plain View. Like saveBtn, the lookup for it accepts any view class.
   */
  @NonNull
  public final View toolbar;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument is non-null. It stores each argument in the field of the same name.
   */
  private CartV5BottomCallbackDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView description, @NonNull EditText etTelegramUserName,
      @NonNull Guideline guidelineLeftEdge, @NonNull Guideline guidelineRightEdge,
      @NonNull Barrier headerBarrier, @NonNull ImageView iconCheckDiscretion,
      @NonNull ImageView iconCheckNone, @NonNull ImageView iconCheckPhone,
      @NonNull ImageView iconCheckTelegram, @NonNull ConstraintLayout itemDiscretion,
      @NonNull ConstraintLayout itemNone, @NonNull ConstraintLayout itemPhone,
      @NonNull ConstraintLayout itemTelegram, @NonNull TextView question, @NonNull View saveBtn,
      @NonNull TextView saveBtnBtnText, @NonNull ScrollView scrollView, @NonNull Barrier tBarrier,
      @NonNull TextView textDiscretion, @NonNull TextView textNone, @NonNull TextView textPone,
      @NonNull TextView textTelegram, @NonNull TextView title, @NonNull View toolbar) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.description = description;
    this.etTelegramUserName = etTelegramUserName;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.headerBarrier = headerBarrier;
    this.iconCheckDiscretion = iconCheckDiscretion;
    this.iconCheckNone = iconCheckNone;
    this.iconCheckPhone = iconCheckPhone;
    this.iconCheckTelegram = iconCheckTelegram;
    this.itemDiscretion = itemDiscretion;
    this.itemNone = itemNone;
    this.itemPhone = itemPhone;
    this.itemTelegram = itemTelegram;
    this.question = question;
    this.saveBtn = saveBtn;
    this.saveBtnBtnText = saveBtnBtnText;
    this.scrollView = scrollView;
    this.tBarrier = tBarrier;
    this.textDiscretion = textDiscretion;
    this.textNone = textNone;
    this.textPone = textPone;
    this.textTelegram = textTelegram;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind. For inflate callers this is the freshly inflated
    // layout root, never the parent.
    return rootView;
  }

  @NonNull
  public static CartV5BottomCallbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build layout params, so the
    // root's own layout params from the XML are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5BottomCallbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent, when given, only supplies layout
    // params for the root. Attaching is done by the explicit addView below, so the returned root
    // is the inflated layout itself; with attach set to true, the inflater would return the parent
    // instead.
    View root = inflater.inflate(R.layout.cart_v5_bottom_callback_dialog, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a lookup fails the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static CartV5BottomCallbackDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break. Each lookup
    // writes its id here first, which leaves the missing id in place when the block is left.
    int id;
    // Any failed lookup breaks out of this block to the throw below, and full success returns from
    // inside it, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Checks run in field order, so the first missing id is the one reported. Example: if
      // btnClose is found but description is not, id equals R.id.description when the block is
      // left, and the message names description even if later ids are missing too.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.etTelegramUserName;
      EditText etTelegramUserName = ViewBindings.findChildViewById(rootView, id);
      if (etTelegramUserName == null) {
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

      id = R.id.headerBarrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.iconCheckDiscretion;
      ImageView iconCheckDiscretion = ViewBindings.findChildViewById(rootView, id);
      if (iconCheckDiscretion == null) {
        break missingId;
      }

      id = R.id.iconCheckNone;
      ImageView iconCheckNone = ViewBindings.findChildViewById(rootView, id);
      if (iconCheckNone == null) {
        break missingId;
      }

      id = R.id.iconCheckPhone;
      ImageView iconCheckPhone = ViewBindings.findChildViewById(rootView, id);
      if (iconCheckPhone == null) {
        break missingId;
      }

      id = R.id.iconCheckTelegram;
      ImageView iconCheckTelegram = ViewBindings.findChildViewById(rootView, id);
      if (iconCheckTelegram == null) {
        break missingId;
      }

      id = R.id.itemDiscretion;
      ConstraintLayout itemDiscretion = ViewBindings.findChildViewById(rootView, id);
      if (itemDiscretion == null) {
        break missingId;
      }

      id = R.id.itemNone;
      ConstraintLayout itemNone = ViewBindings.findChildViewById(rootView, id);
      if (itemNone == null) {
        break missingId;
      }

      id = R.id.itemPhone;
      ConstraintLayout itemPhone = ViewBindings.findChildViewById(rootView, id);
      if (itemPhone == null) {
        break missingId;
      }

      id = R.id.itemTelegram;
      ConstraintLayout itemTelegram = ViewBindings.findChildViewById(rootView, id);
      if (itemTelegram == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tBarrier;
      Barrier tBarrier = ViewBindings.findChildViewById(rootView, id);
      if (tBarrier == null) {
        break missingId;
      }

      id = R.id.textDiscretion;
      TextView textDiscretion = ViewBindings.findChildViewById(rootView, id);
      if (textDiscretion == null) {
        break missingId;
      }

      id = R.id.textNone;
      TextView textNone = ViewBindings.findChildViewById(rootView, id);
      if (textNone == null) {
        break missingId;
      }

      id = R.id.textPone;
      TextView textPone = ViewBindings.findChildViewById(rootView, id);
      if (textPone == null) {
        break missingId;
      }

      id = R.id.textTelegram;
      TextView textTelegram = ViewBindings.findChildViewById(rootView, id);
      if (textTelegram == null) {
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

      // Reached only when all 25 lookups succeed. The cast requires the view passed to bind to be
      // a ConstraintLayout; otherwise a ClassCastException is thrown instead of the missing-view
      // exception.
      return new CartV5BottomCallbackDialogBinding((ConstraintLayout) rootView, btnClose,
          description, etTelegramUserName, guidelineLeftEdge, guidelineRightEdge, headerBarrier,
          iconCheckDiscretion, iconCheckNone, iconCheckPhone, iconCheckTelegram, itemDiscretion,
          itemNone, itemPhone, itemTelegram, question, saveBtn, saveBtnBtnText, scrollView,
          tBarrier, textDiscretion, textNone, textPone, textTelegram, title, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers must catch that type to handle a layout that
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
