/*
 * Binds the R.layout.fragment_profile tree to eleven typed fields. Either inflate overload builds
 * the tree and hands its root to bind, which resolves each required view by its id in alphabetical
 * order. bind then calls the private constructor, so fields are never null on a returned instance.
 * Two Guideline fields come from snake_case ids. A missing view stops the lookups with a
 * NullPointerException carrying the first absent id's resource name.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView imageView2;

  /**
   * The field name is camelCase while the id it comes from is R.id.left_border; renaming either
   * side must keep bind's lookup in step.
   */
  @NonNull
  public final Guideline leftBorder;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final TextView registrationPatternTV;

  @NonNull
  public final Guideline rightBorder;

  @NonNull
  public final ScrollView scrollView2;

  /**
   * Typed as a plain View, so callers needing a subtype-specific API must cast it themselves.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final LinearLayout viewsContainer;

  private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView editButton, @NonNull View headerView, @NonNull ImageView imageView2,
      @NonNull Guideline leftBorder, @NonNull TextView nameTV,
      @NonNull TextView registrationPatternTV, @NonNull Guideline rightBorder,
      @NonNull ScrollView scrollView2, @NonNull View toolbar,
      @NonNull LinearLayout viewsContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.editButton = editButton;
    this.headerView = headerView;
    this.imageView2 = imageView2;
    this.leftBorder = leftBorder;
    this.nameTV = nameTV;
    this.registrationPatternTV = registrationPatternTV;
    this.rightBorder = rightBorder;
    this.scrollView2 = scrollView2;
    this.toolbar = toolbar;
    this.viewsContainer = viewsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout parameters from a container and is
    // not attached; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout root; attaching happens through
    // addView instead, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The lookup uses the snake_case id even though the local and the field are camelCase; the
      // same holds for right_border below.
      id = R.id.left_border;
      Guideline leftBorder = ViewBindings.findChildViewById(rootView, id);
      if (leftBorder == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.registrationPatternTV;
      TextView registrationPatternTV = ViewBindings.findChildViewById(rootView, id);
      if (registrationPatternTV == null) {
        break missingId;
      }

      id = R.id.right_border;
      Guideline rightBorder = ViewBindings.findChildViewById(rootView, id);
      if (rightBorder == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewsContainer;
      LinearLayout viewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewsContainer == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast of rootView throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentProfileBinding((ConstraintLayout) rootView, backButton, editButton,
          headerView, imageView2, leftBorder, nameTV, registrationPatternTV, rightBorder,
          scrollView2, toolbar, viewsContainer);
    }
    // id still holds the failed lookup; for example, when both nameTV and toolbar are absent it is
    // R.id.nameTV, since nameTV is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
