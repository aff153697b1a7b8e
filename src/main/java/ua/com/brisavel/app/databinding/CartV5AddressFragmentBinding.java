/*
 * Maps the cart_v5_address_fragment layout onto thirteen typed views. These are an address
 * EditText with clear controls, an add-address TextView and icon, a RecyclerView, history, empty
 * and not-found TextViews, a divider View, a Barrier and two Guidelines. inflate creates the tree
 * and defers to bind. bind checks every id in declaration order and builds the binding only when
 * all thirteen resolve, so no field is ever null. getRoot returns the ConstraintLayout that a
 * caller places as the screen's content.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class CartV5AddressFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView used as a field named for a button; the binding only exposes it, and any click
   * handling comes from the caller.
   */
  @NonNull
  public final TextView addAddressBtn;

  @NonNull
  public final ImageView addAddressIcon;

  /**
   * Constraint helpers such as this Barrier and the Guidelines below are required lookups too;
   * dropping one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * clearButton is a plain View and clearImage a separate ImageView; bind looks them up
   * independently and does not relate them.
   */
  @NonNull
  public final View clearButton;

  @NonNull
  public final ImageView clearImage;

  /**
   * emptyStateView, notFoundView and rv are all always present after bind; which one is visible is
   * left to the caller.
   */
  @NonNull
  public final TextView emptyStateView;

  /**
   * Typed as EditText, so the layout element with this id must be an EditText or a subclass.
   */
  @NonNull
  public final EditText etAddressInput;

  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  @NonNull
  public final View historyDivider;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final TextView notFoundView;

  /**
   * Only the RecyclerView itself is bound; adapter and layout manager setup is left to the caller.
   */
  @NonNull
  public final RecyclerView rv;

  private CartV5AddressFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addAddressBtn, @NonNull ImageView addAddressIcon, @NonNull Barrier barrier,
      @NonNull View clearButton, @NonNull ImageView clearImage, @NonNull TextView emptyStateView,
      @NonNull EditText etAddressInput, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull View historyDivider,
      @NonNull TextView historyTitle, @NonNull TextView notFoundView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.addAddressBtn = addAddressBtn;
    this.addAddressIcon = addAddressIcon;
    this.barrier = barrier;
    this.clearButton = clearButton;
    this.clearImage = clearImage;
    this.emptyStateView = emptyStateView;
    this.etAddressInput = etAddressInput;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.historyDivider = historyDivider;
    this.historyTitle = historyTitle;
    this.notFoundView = notFoundView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5AddressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout params from a container are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5AddressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout params for the root; attachment stays under the
    // explicit branch below, so the root joins the parent at most once.
    View root = inflater.inflate(R.layout.cart_v5_address_fragment, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5AddressFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is updated before each lookup, so a break carries the failing id to the throw. For
    // example, if all but historyTitle exist, ten lookups succeed, id is R.id.historyTitle, and
    // notFoundView and rv are never searched.
    missingId: {
      id = R.id.addAddressBtn;
      TextView addAddressBtn = ViewBindings.findChildViewById(rootView, id);
      if (addAddressBtn == null) {
        break missingId;
      }

      id = R.id.addAddressIcon;
      ImageView addAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (addAddressIcon == null) {
        break missingId;
      }

      // Lookups run in the declared order, so with several ids missing the error always names the
      // earliest one in this sequence.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.clearButton;
      View clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.clearImage;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.emptyStateView;
      TextView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.etAddressInput;
      EditText etAddressInput = ViewBindings.findChildViewById(rootView, id);
      if (etAddressInput == null) {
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

      id = R.id.historyDivider;
      View historyDivider = ViewBindings.findChildViewById(rootView, id);
      if (historyDivider == null) {
        break missingId;
      }

      id = R.id.historyTitle;
      TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.notFoundView;
      TextView notFoundView = ViewBindings.findChildViewById(rootView, id);
      if (notFoundView == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type throws
      // ClassCastException here.
      return new CartV5AddressFragmentBinding((ConstraintLayout) rootView, addAddressBtn,
          addAddressIcon, barrier, clearButton, clearImage, emptyStateView, etAddressInput,
          guidelineLeftEdge, guidelineRightEdge, historyDivider, historyTitle, notFoundView, rv);
    }
    // Reached only through a break; the resource name comes from id, which still holds the first
    // unresolved view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
