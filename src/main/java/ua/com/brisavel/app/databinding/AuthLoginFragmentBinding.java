/*
 * Binds the auth login fragment layout to typed fields for its nine child views. They include a
 * Material TextInputLayout, tilLogin, and the TextInputEditText etLogin, which holds the text the
 * user types. Inflate builds the tree from R.layout.auth_login_fragment and hands the root to
 * bind. Bind checks every id and either returns a binding that wraps the ConstraintLayout root or
 * throws with the name of the first id it could not find.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ua.com.brisavel.app.R;

public final class AuthLoginFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final View confirmSurface;

  /**
   * The editable field whose getText gives the entered value; hint, error text and end icons
   * belong to the TextInputLayout reached through tilLogin.
   */
  @NonNull
  public final TextInputEditText etLogin;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextInputLayout tilLogin;

  @NonNull
  public final TextView title;

  /**
   * Typed as a plain View, not a toolbar widget, so no menu or navigation API is reachable through
   * this field.
   */
  @NonNull
  public final View toolbar;

  /**
   * Private; bind calls it only after confirming all nine references are non-null.
   */
  private AuthLoginFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull View confirmSurface,
      @NonNull TextInputEditText etLogin, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull TextView termsText,
      @NonNull TextInputLayout tilLogin, @NonNull TextView title, @NonNull View toolbar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmSurface = confirmSurface;
    this.etLogin = etLogin;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.termsText = termsText;
    this.tilLogin = tilLogin;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root's layout_ attributes are not applied until a container adds the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root; the attach, when requested, is done by
    // addView below.
    View root = inflater.inflate(R.layout.auth_login_fragment, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthLoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmSurface;
      View confirmSurface = ViewBindings.findChildViewById(rootView, id);
      if (confirmSurface == null) {
        break missingId;
      }

      id = R.id.etLogin;
      // The generic result is cast to TextInputEditText by this assignment, so a plain EditText
      // declared under R.id.etLogin would throw ClassCastException here.
      TextInputEditText etLogin = ViewBindings.findChildViewById(rootView, id);
      if (etLogin == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.tilLogin;
      TextInputLayout tilLogin = ViewBindings.findChildViewById(rootView, id);
      if (tilLogin == null) {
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

      // Runs only after all nine lookups succeed; a root that is not a ConstraintLayout makes this
      // cast throw.
      return new AuthLoginFragmentBinding((ConstraintLayout) rootView, closeButton, confirmSurface,
          etLogin, guideEnd, guideStart, termsText, tilLogin, title, toolbar);
    }
    // id still holds the first required id that was not found, because each lookup assigns it
    // before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
