/*
 * Binds the validate screen layout: inflate loads it, and bind collects eleven required children
 * into final fields alongside the root. constraintLayout2 is not searched for, because it is the
 * root view itself, cast directly, and findChildViewById looks only below the view it is given.
 * Any lookup that returns null ends bind with a NullPointerException that names the missing id.
 * Each typed lookup also fixes the class the layout must use for that id.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.TextFieldBox;

public final class FragmentValidateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, so this field and getRoot return the one layout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final Guideline leftBorder;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout progressOverlay;

  @NonNull
  public final Guideline rightBorder;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout validateButton;

  @NonNull
  public final TextFieldBox validateET;

  @NonNull
  public final TextView validateHeader;

  @NonNull
  public final TextView validateHint;

  @NonNull
  public final TextView validateSubHeader;

  /**
   * Private, so every instance comes from bind; the parameter order must match the call in bind,
   * since several parameters share a type.
   */
  private FragmentValidateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull Guideline leftBorder,
      @NonNull ConstraintLayout mainContainer, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout progressOverlay, @NonNull Guideline rightBorder,
      @NonNull ScrollView scrollView, @NonNull FrameLayout validateButton,
      @NonNull TextFieldBox validateET, @NonNull TextView validateHeader,
      @NonNull TextView validateHint, @NonNull TextView validateSubHeader) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.leftBorder = leftBorder;
    this.mainContainer = mainContainer;
    this.progress = progress;
    this.progressOverlay = progressOverlay;
    this.rightBorder = rightBorder;
    this.scrollView = scrollView;
    this.validateButton = validateButton;
    this.validateET = validateET;
    this.validateHeader = validateHeader;
    this.validateHint = validateHint;
    this.validateSubHeader = validateSubHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so layout params come from parent, then adds the root only on
    // request; passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_validate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidateBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the id that was just searched for, which the code after the block
    // uses for the error message.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child exists, and never reaches the missing-id message.
      ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;

      id = R.id.left_border;
      Guideline leftBorder = ViewBindings.findChildViewById(rootView, id);
      if (leftBorder == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.validateButton;
      FrameLayout validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      id = R.id.validateET;
      // The generic lookup result is assigned to TextFieldBox, so a view with this id of another
      // class fails here with ClassCastException instead of the missing-id error.
      TextFieldBox validateET = ViewBindings.findChildViewById(rootView, id);
      if (validateET == null) {
        break missingId;
      }

      id = R.id.validateHeader;
      TextView validateHeader = ViewBindings.findChildViewById(rootView, id);
      if (validateHeader == null) {
        break missingId;
      }

      id = R.id.validateHint;
      TextView validateHint = ViewBindings.findChildViewById(rootView, id);
      if (validateHint == null) {
        break missingId;
      }

      id = R.id.validateSubHeader;
      TextView validateSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (validateSubHeader == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, once as the private root and once as
      // constraintLayout2.
      return new FragmentValidateBinding((ConstraintLayout) rootView, constraintLayout2,
          leftBorder, mainContainer, progress, progressOverlay, rightBorder, scrollView,
          validateButton, validateET, validateHeader, validateHint, validateSubHeader);
    }
    // For example, a missing validateHint leaves id as R.id.validateHint, whose full resource name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
