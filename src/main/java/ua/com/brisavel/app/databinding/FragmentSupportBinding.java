/*
 * Binds the support screen layout: a toolbar with a back button and title, and four MenuItem rows.
 * Both inflate methods pass the inflated root to bind. bind looks up each id in order, builds the
 * object once all are present, and otherwise throws naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.widget.MenuItem;

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * MenuItem is the app's own widget from ua.com.brisavel.app.widget, not android.view.MenuItem.
   * If the layout puts a different view class under this id, the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final MenuItem dialItem;

  @NonNull
  public final MenuItem messengerItem;

  @NonNull
  public final MenuItem telegramItem;

  @NonNull
  public final TextView title;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final MenuItem whatsappItem;

  private FragmentSupportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull MenuItem dialItem, @NonNull MenuItem messengerItem, @NonNull MenuItem telegramItem,
      @NonNull TextView title, @NonNull View toolbar, @NonNull MenuItem whatsappItem) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dialItem = dialItem;
    this.messengerItem = messengerItem;
    this.telegramItem = telegramItem;
    this.title = title;
    this.toolbar = toolbar;
    this.whatsappItem = whatsappItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out leaves id set to the id that was not found, which the lines after the block use
    // for the message.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dialItem;
      // The found view is cast to MenuItem through the generic lookup, so the layout must declare
      // this custom class under this id.
      MenuItem dialItem = ViewBindings.findChildViewById(rootView, id);
      if (dialItem == null) {
        break missingId;
      }

      id = R.id.messengerItem;
      MenuItem messengerItem = ViewBindings.findChildViewById(rootView, id);
      if (messengerItem == null) {
        break missingId;
      }

      id = R.id.telegramItem;
      MenuItem telegramItem = ViewBindings.findChildViewById(rootView, id);
      if (telegramItem == null) {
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

      id = R.id.whatsappItem;
      MenuItem whatsappItem = ViewBindings.findChildViewById(rootView, id);
      if (whatsappItem == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new FragmentSupportBinding((ConstraintLayout) rootView, backButton, dialItem,
          messengerItem, telegramItem, title, toolbar, whatsappItem);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
