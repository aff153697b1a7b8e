/*
 * Wraps the inflated fragment_order_details_v5 layout in one object holding typed references to
 * its views. Both inflate overloads end in bind, which looks up each required child by ID in a
 * fixed order and wraps the error-state child in its own ErrorStateLayoutBinding. The instance is
 * built only when every lookup succeeded, and nothing is looked up again afterwards.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.fragment_order_details_v5. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class FragmentOrderDetailsV5Binding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View btnCover;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView description;

  /**
   * Holds the nested binding made from the errorStateView child, not the raw View.
   */
  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with all arguments already checked for null.
   */
  private FragmentOrderDetailsV5Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull View btnCover, @NonNull TextView btnPay,
      @NonNull TextView description, @NonNull ErrorStateLayoutBinding errorStateView,
      @NonNull View loadingBackground, @NonNull ProgressBar progressBar, @NonNull RecyclerView rv,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnCover = btnCover;
    this.btnPay = btnPay;
    this.description = description;
    this.errorStateView = errorStateView;
    this.loadingBackground = loadingBackground;
    this.progressBar = progressBar;
    this.rv = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailsV5Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailsV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout root and not the
    // parent. Attaching is done by hand below, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_order_details_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailsV5Binding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first is reported:
      // with btnPay and title both absent, the message names btnPay.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnCover;
      View btnCover = ViewBindings.findChildViewById(rootView, id);
      if (btnCover == null) {
        break missingId;
      }

      id = R.id.btnPay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.errorStateView;
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups found their view; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentOrderDetailsV5Binding((ConstraintLayout) rootView, backButton, btnCover,
          btnPay, description, binding_errorStateView, loadingBackground, progressBar, rv, title);
    }
    // id still holds the ID whose lookup broke out, and getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
