/*
 * Inflates the fragment_more layout and collects fifteen required child views into final public
 * fields, with the ConstraintLayout root kept private behind getRoot. bind searches the root for
 * each id in field order and throws a NullPointerException naming the first id it cannot find, so
 * a returned binding always holds every view. Several fields, such as toolbar and the separators,
 * are typed as plain View, so only View methods are available on them without a cast.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.MenuItem;

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the public fields it is not found by id but is the view passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own MenuItem widget. The generic lookup result is cast on assignment, so a
   * view with this id of another class would fail with a ClassCastException.
   */
  @NonNull
  public final MenuItem agreementItem;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MenuItem deliveryView;

  @NonNull
  public final MenuItem faqItem;

  @NonNull
  public final FrameLayout flHealth;

  @NonNull
  public final ImageView brisavelView;

  @NonNull
  public final View separatorAgreement;

  @NonNull
  public final View separatorDelivery;

  @NonNull
  public final View separatorFaq;

  @NonNull
  public final View separatorStores;

  @NonNull
  public final MenuItem storesView;

  @NonNull
  public final MenuItem support;

  @NonNull
  public final TextView title;

  /**
   * Declared as plain View, so a caller needs a cast to use any toolbar-specific methods.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView versionText;

  private FragmentMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull MenuItem agreementItem, @NonNull ImageView backButton,
      @NonNull MenuItem deliveryView, @NonNull MenuItem faqItem, @NonNull FrameLayout flHealth,
      @NonNull ImageView brisavelView, @NonNull View separatorAgreement,
      @NonNull View separatorDelivery, @NonNull View separatorFaq, @NonNull View separatorStores,
      @NonNull MenuItem storesView, @NonNull MenuItem support, @NonNull TextView title,
      @NonNull View toolbar, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.agreementItem = agreementItem;
    this.backButton = backButton;
    this.deliveryView = deliveryView;
    this.faqItem = faqItem;
    this.flHealth = flHealth;
    this.brisavelView = brisavelView;
    this.separatorAgreement = separatorAgreement;
    this.separatorDelivery = separatorDelivery;
    this.separatorFaq = separatorFaq;
    this.separatorStores = separatorStores;
    this.storesView = storesView;
    this.support = support;
    this.title = title;
    this.toolbar = toolbar;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the layout params suit that parent, then
    // adds the root by hand only when asked. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it names the view that was not found.
    int id;
    // Each lookup breaks out on null, so the return below is reached only when all fifteen views
    // exist.
    missingId: {
      // The order decides the message. With both agreementItem and versionText absent, only
      // agreementItem's name is reported.
      id = R.id.agreementItem;
      MenuItem agreementItem = ViewBindings.findChildViewById(rootView, id);
      if (agreementItem == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.deliveryView;
      MenuItem deliveryView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryView == null) {
        break missingId;
      }

      id = R.id.faqItem;
      MenuItem faqItem = ViewBindings.findChildViewById(rootView, id);
      if (faqItem == null) {
        break missingId;
      }

      id = R.id.flHealth;
      FrameLayout flHealth = ViewBindings.findChildViewById(rootView, id);
      if (flHealth == null) {
        break missingId;
      }

      id = R.id.brisavelView;
      ImageView brisavelView = ViewBindings.findChildViewById(rootView, id);
      if (brisavelView == null) {
        break missingId;
      }

      id = R.id.separatorAgreement;
      View separatorAgreement = ViewBindings.findChildViewById(rootView, id);
      if (separatorAgreement == null) {
        break missingId;
      }

      id = R.id.separatorDelivery;
      View separatorDelivery = ViewBindings.findChildViewById(rootView, id);
      if (separatorDelivery == null) {
        break missingId;
      }

      id = R.id.separatorFaq;
      View separatorFaq = ViewBindings.findChildViewById(rootView, id);
      if (separatorFaq == null) {
        break missingId;
      }

      id = R.id.separatorStores;
      View separatorStores = ViewBindings.findChildViewById(rootView, id);
      if (separatorStores == null) {
        break missingId;
      }

      id = R.id.storesView;
      MenuItem storesView = ViewBindings.findChildViewById(rootView, id);
      if (storesView == null) {
        break missingId;
      }

      id = R.id.support;
      MenuItem support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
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

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws a
      // ClassCastException here even after every lookup has passed.
      return new FragmentMoreBinding((ConstraintLayout) rootView, agreementItem, backButton,
          deliveryView, faqItem, flHealth, brisavelView, separatorAgreement, separatorDelivery,
          separatorFaq, separatorStores, storesView, support, title, toolbar, versionText);
    }
    // Reached only through a break. The numeric id becomes its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
