/*
 * Holds typed references to the views of the shared wish list layout, so a screen can reach them
 * without its own lookups. Both inflate methods end in bind, and bind can also be called directly
 * on a tree that is already inflated. bind looks up each child id in a fixed order and builds the
 * object only when every lookup succeeds. Otherwise it throws, naming the first absent id. All
 * references are final and set once in the private constructor, so a binding always reflects the
 * single tree it was built from.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * Instances come only from bind, because the constructor is private; callers keep the returned
 * object for as long as they use the views.
 */
public final class FragmentSharedWishListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so the layout's root must
   * have that type or a ClassCastException is thrown.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View addedMessageFrame;

  @NonNull
  public final ImageView addedMessageIcon;

  @NonNull
  public final TextView addedMessageText;

  @NonNull
  public final Barrier bottomBarrier;

  /**
   * Declared as a plain View while its icon, progress bar and text are separate fields, so each
   * part of the button is shown, hidden or changed individually.
   */
  @NonNull
  public final View btnAddAllToCart;

  @NonNull
  public final ImageView btnAddAllToCartIcon;

  @NonNull
  public final ProgressBar btnAddAllToCartProgressBar;

  @NonNull
  public final TextView btnAddAllToCartText;

  /**
   * Built the same way as the add-all button: a container View plus its own icon, progress bar and
   * text fields.
   */
  @NonNull
  public final View btnSaveWishList;

  @NonNull
  public final ImageView btnSaveWishListIcon;

  @NonNull
  public final ProgressBar btnSaveWishListProgressBar;

  @NonNull
  public final TextView btnSaveWishListText;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  /**
   * Only stores the references; every null check has already happened in bind before this runs.
   */
  private FragmentSharedWishListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View addedMessageFrame, @NonNull ImageView addedMessageIcon,
      @NonNull TextView addedMessageText, @NonNull Barrier bottomBarrier,
      @NonNull View btnAddAllToCart, @NonNull ImageView btnAddAllToCartIcon,
      @NonNull ProgressBar btnAddAllToCartProgressBar, @NonNull TextView btnAddAllToCartText,
      @NonNull View btnSaveWishList, @NonNull ImageView btnSaveWishListIcon,
      @NonNull ProgressBar btnSaveWishListProgressBar, @NonNull TextView btnSaveWishListText,
      @NonNull TextView description, @NonNull ImageView imageClose,
      @NonNull ProgressBar loadingView, @NonNull RecyclerView rv, @NonNull TextView title) {
    this.rootView = rootView;
    this.addedMessageFrame = addedMessageFrame;
    this.addedMessageIcon = addedMessageIcon;
    this.addedMessageText = addedMessageText;
    this.bottomBarrier = bottomBarrier;
    this.btnAddAllToCart = btnAddAllToCart;
    this.btnAddAllToCartIcon = btnAddAllToCartIcon;
    this.btnAddAllToCartProgressBar = btnAddAllToCartProgressBar;
    this.btnAddAllToCartText = btnAddAllToCartText;
    this.btnSaveWishList = btnSaveWishList;
    this.btnSaveWishListIcon = btnSaveWishListIcon;
    this.btnSaveWishListProgressBar = btnSaveWishListProgressBar;
    this.btnSaveWishListText = btnSaveWishListText;
    this.description = description;
    this.imageClose = imageClose;
    this.loadingView = loadingView;
    this.rv = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no layout params to apply to the root, and nothing is
   * attached.
   */
  @NonNull
  public static FragmentSharedWishListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedWishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params here;
    // attaching happens through the explicit addView below. If attachToParent is true and parent
    // is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_shared_wish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails the root is already a child of parent when
    // the exception leaves.
    return bind(root);
  }

  @NonNull
  public static FragmentSharedWishListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so breaking out of this labeled block leaves
    // id holding the id that failed. The order of the steps decides which id is reported when
    // several are absent.
    missingId: {
      id = R.id.addedMessageFrame;
      // Searches the descendants of rootView for the id and returns null when none has it; the
      // generic return type takes the type of the variable it is assigned to.
      View addedMessageFrame = ViewBindings.findChildViewById(rootView, id);
      if (addedMessageFrame == null) {
        break missingId;
      }

      id = R.id.addedMessageIcon;
      ImageView addedMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (addedMessageIcon == null) {
        break missingId;
      }

      id = R.id.addedMessageText;
      TextView addedMessageText = ViewBindings.findChildViewById(rootView, id);
      if (addedMessageText == null) {
        break missingId;
      }

      // A Barrier is found by id like any other view, so it must carry this id in the layout even
      // though it draws nothing.
      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.btnAddAllToCart;
      View btnAddAllToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAllToCart == null) {
        break missingId;
      }

      id = R.id.btnAddAllToCartIcon;
      ImageView btnAddAllToCartIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAllToCartIcon == null) {
        break missingId;
      }

      id = R.id.btnAddAllToCartProgressBar;
      ProgressBar btnAddAllToCartProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAllToCartProgressBar == null) {
        break missingId;
      }

      id = R.id.btnAddAllToCartText;
      TextView btnAddAllToCartText = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAllToCartText == null) {
        break missingId;
      }

      id = R.id.btnSaveWishList;
      View btnSaveWishList = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWishList == null) {
        break missingId;
      }

      id = R.id.btnSaveWishListIcon;
      ImageView btnSaveWishListIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWishListIcon == null) {
        break missingId;
      }

      id = R.id.btnSaveWishListProgressBar;
      ProgressBar btnSaveWishListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWishListProgressBar == null) {
        break missingId;
      }

      id = R.id.btnSaveWishListText;
      TextView btnSaveWishListText = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWishListText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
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

      // Reached only when all lookups returned non-null, which is what makes the @NonNull fields
      // hold.
      return new FragmentSharedWishListBinding((ConstraintLayout) rootView, addedMessageFrame,
          addedMessageIcon, addedMessageText, bottomBarrier, btnAddAllToCart, btnAddAllToCartIcon,
          btnAddAllToCartProgressBar, btnAddAllToCartText, btnSaveWishList, btnSaveWishListIcon,
          btnSaveWishListProgressBar, btnSaveWishListText, description, imageClose, loadingView, rv,
          title);
    }
    // Converts the numeric id into its resource name, so the message names the layout id rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a lookup-specific exception, so
    // callers that catch it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
