/*
 * Binds the auth card widget layout, whose root is a CardView, to typed fields for a back button,
 * two ConstraintLayout containers and two text views. Inflate creates the tree from
 * R.layout.auth_card_widget and passes its root to bind, which checks each child id and throws
 * with the name of the first one absent. Unlike the other fields, cardItem is not looked up: bind
 * takes it from the root, so cardItem and getRoot() return the same object.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class AuthCardWidgetBinding implements ViewBinding {
  /**
   * Root of the tree, typed as CardView rather than ConstraintLayout, unlike the screen bindings.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView backButtonOnBoarding;

  /**
   * The same instance as rootView; bind assigns it from the root.
   */
  @NonNull
  public final CardView cardItem;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final TextView nameTV;

  /**
   * Private; reached only from bind once every looked-up child is non-null.
   */
  private AuthCardWidgetBinding(@NonNull CardView rootView,
      @NonNull ImageView backButtonOnBoarding, @NonNull CardView cardItem,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView logoText,
      @NonNull ConstraintLayout nameContainer, @NonNull TextView nameTV) {
    this.rootView = rootView;
    this.backButtonOnBoarding = backButtonOnBoarding;
    this.cardItem = cardItem;
    this.constraintLayout = constraintLayout;
    this.logoText = logoText;
    this.nameContainer = nameContainer;
    this.nameTV = nameTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthCardWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthCardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the CardView root; attaching, when asked for, happens just
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.auth_card_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthCardWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButtonOnBoarding;
      ImageView backButtonOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (backButtonOnBoarding == null) {
        break missingId;
      }

      // Taken from the root itself instead of by lookup. A root that is not a CardView throws
      // ClassCastException here, after backButtonOnBoarding was found but before the remaining
      // four ids are checked.
      CardView cardItem = (CardView) rootView;

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.logoText;
      TextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      ConstraintLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      return new AuthCardWidgetBinding((CardView) rootView, backButtonOnBoarding, cardItem,
          constraintLayout, logoText, nameContainer, nameTV);
    }
    // Holds the name of the first missing id, since id is assigned just before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
