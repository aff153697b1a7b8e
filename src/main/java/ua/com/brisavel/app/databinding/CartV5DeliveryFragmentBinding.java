/*
 * Binds the seven views of the cart_v5_delivery_fragment layout to typed final fields. The inflate
 * overloads inflate the layout detached and pass its root to bind. bind requires each id under
 * that root and throws a NullPointerException naming the first one missing, so a returned binding
 * always has every field set.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ua.com.brisavel.app.R;

public final class CartV5DeliveryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Guideline guidelineLeftEdge;

  @NonNull
  public final Guideline guidelineRightEdge;

  /**
   * The tabs and the pager are only bound here and not connected to each other, so any link
   * between them has to be set up by the caller.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private CartV5DeliveryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull Guideline guidelineLeftEdge,
      @NonNull Guideline guidelineRightEdge, @NonNull TabLayout tabs, @NonNull TextView title,
      @NonNull View toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.guidelineLeftEdge = guidelineLeftEdge;
    this.guidelineRightEdge = guidelineRightEdge;
    this.tabs = tabs;
    this.title = title;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5DeliveryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5DeliveryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root rather than parent, which is what bind
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.cart_v5_delivery_fragment, parent, false);
    // The root is added to parent only after inflation, so true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5DeliveryFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups go in alphabetical order of id name; with both tabs and viewPager missing, the
      // message names tabs.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seven lookups have succeeded; the cast fails if the layout's root is
      // not a ConstraintLayout.
      return new CartV5DeliveryFragmentBinding((ConstraintLayout) rootView, btnClose,
          guidelineLeftEdge, guidelineRightEdge, tabs, title, toolbar, viewPager);
    }
    // id still holds the id of the view that was not found, expanded to its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
