/*
 * Binds the R.layout.fragment_profile_edit tree, including views of the project's TextFieldBox and
 * TextFieldLabel widgets, to fifteen typed fields. inflate creates the tree and passes its root to
 * bind. bind finds each view by id in alphabetical order, stops at the first missing one and
 * throws a NullPointerException naming it, and otherwise passes all fifteen views to the private
 * constructor. The constructor is reachable only through bind, so an existing instance never holds
 * a null field. Each instance refers only to views under the single root it was bound from.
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
import ua.com.brisavel.app.widget.TextFieldBox;
import ua.com.brisavel.app.widget.TextFieldLabel;

public final class FragmentProfileEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as the project's TextFieldLabel, so the view under R.id.birthdayText must be that
   * type or a subclass; otherwise the generic lookup fails with ClassCastException on assignment.
   */
  @NonNull
  public final TextFieldLabel birthdayText;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final TextFieldBox emailText;

  /**
   * A plain View kept separately from emailText; both must exist in the layout for bind to
   * succeed.
   */
  @NonNull
  public final View emailTextCover;

  @NonNull
  public final Guideline leftBorder;

  @NonNull
  public final TextFieldBox nameText;

  @NonNull
  public final TextFieldLabel partnerBirthday1Text;

  @NonNull
  public final TextFieldBox phoneText;

  @NonNull
  public final View phoneTextCover;

  /**
   * A ConstraintLayout found below the root, distinct from the root ConstraintLayout returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout progressOverlay;

  @NonNull
  public final Guideline rightBorder;

  @NonNull
  public final TextFieldBox secondNameText;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbar;

  private FragmentProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextFieldLabel birthdayText, @NonNull TextView cancelButton,
      @NonNull TextView doneButton, @NonNull TextFieldBox emailText, @NonNull View emailTextCover,
      @NonNull Guideline leftBorder, @NonNull TextFieldBox nameText,
      @NonNull TextFieldLabel partnerBirthday1Text, @NonNull TextFieldBox phoneText,
      @NonNull View phoneTextCover, @NonNull ConstraintLayout progressOverlay,
      @NonNull Guideline rightBorder, @NonNull TextFieldBox secondNameText,
      @NonNull TextView title, @NonNull View toolbar) {
    this.rootView = rootView;
    this.birthdayText = birthdayText;
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
    this.emailText = emailText;
    this.emailTextCover = emailTextCover;
    this.leftBorder = leftBorder;
    this.nameText = nameText;
    this.partnerBirthday1Text = partnerBirthday1Text;
    this.phoneText = phoneText;
    this.phoneTextCover = phoneTextCover;
    this.progressOverlay = progressOverlay;
    this.rightBorder = rightBorder;
    this.secondNameText = secondNameText;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, the only combination in which a null parent
    // is allowed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which bind requires; the parent, if
    // any, only supplies layout parameters here, and the attach step follows by hand.
    View root = inflater.inflate(R.layout.fragment_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.birthdayText;
      TextFieldLabel birthdayText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.doneButton;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextFieldBox emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.emailTextCover;
      View emailTextCover = ViewBindings.findChildViewById(rootView, id);
      if (emailTextCover == null) {
        break missingId;
      }

      // Looks up the snake_case id R.id.left_border for the camelCase leftBorder field;
      // R.id.right_border is handled the same way below.
      id = R.id.left_border;
      Guideline leftBorder = ViewBindings.findChildViewById(rootView, id);
      if (leftBorder == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextFieldBox nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.partnerBirthday1Text;
      TextFieldLabel partnerBirthday1Text = ViewBindings.findChildViewById(rootView, id);
      if (partnerBirthday1Text == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextFieldBox phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.phoneTextCover;
      View phoneTextCover = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextCover == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      ConstraintLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.right_border;
      Guideline rightBorder = ViewBindings.findChildViewById(rootView, id);
      if (rightBorder == null) {
        break missingId;
      }

      id = R.id.secondNameText;
      TextFieldBox secondNameText = ViewBindings.findChildViewById(rootView, id);
      if (secondNameText == null) {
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

      // All fifteen lookups succeeded; the root cast still requires the layout's top element to be
      // a ConstraintLayout.
      return new FragmentProfileEditBinding((ConstraintLayout) rootView, birthdayText, cancelButton,
          doneButton, emailText, emailTextCover, leftBorder, nameText, partnerBirthday1Text,
          phoneText, phoneTextCover, progressOverlay, rightBorder, secondNameText, title, toolbar);
    }
    // id is left at the failed lookup; for example, a layout lacking both emailText and title
    // reports R.id.emailText because it is checked earlier, and getResourceName then gives its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
