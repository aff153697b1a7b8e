/*
 * Wraps the inflated fragment_purchases layout, whose root is a CoordinatorLayout, in one object
 * with typed references to fifteen child views. Both inflate overloads end in bind, which finds
 * each child by ID in a fixed order and builds the instance only when every lookup succeeded. None
 * of these children are wrapped in nested bindings. The TextSwitcher fields and the TextView
 * fields are found independently, each by its own ID, so callers reach every text view directly.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.fragment_purchases. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class FragmentPurchasesBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so the layout's top element must be one or the cast
   * throws.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * findChildViewById returns whatever type the assignment asks for, so a view of another type
   * under this ID would fail with ClassCastException.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextSwitcher navFirstContainer;

  @NonNull
  public final TextView navFirstText;

  @NonNull
  public final TextView navFirstText2;

  @NonNull
  public final TextSwitcher navSecondContainer;

  @NonNull
  public final TextView navSecondText;

  @NonNull
  public final TextView navSecondText2;

  @NonNull
  public final TextSwitcher toolbarFirstContainer;

  @NonNull
  public final TextView toolbarFirstText;

  @NonNull
  public final TextView toolbarFirstText2;

  @NonNull
  public final TextSwitcher toolbarSecondContainer;

  @NonNull
  public final TextView toolbarSecondText;

  @NonNull
  public final TextView toolbarSecondText2;

  /**
   * ViewPager2 is the last lookup, so a layout missing only the pager still runs all fourteen
   * earlier lookups before failing.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private constructor taking all sixteen references; only bind calls it, once every lookup has
   * returned non-null.
   */
  private FragmentPurchasesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnBack,
      @NonNull TextSwitcher navFirstContainer, @NonNull TextView navFirstText,
      @NonNull TextView navFirstText2, @NonNull TextSwitcher navSecondContainer,
      @NonNull TextView navSecondText, @NonNull TextView navSecondText2,
      @NonNull TextSwitcher toolbarFirstContainer, @NonNull TextView toolbarFirstText,
      @NonNull TextView toolbarFirstText2, @NonNull TextSwitcher toolbarSecondContainer,
      @NonNull TextView toolbarSecondText, @NonNull TextView toolbarSecondText2,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBack = btnBack;
    this.navFirstContainer = navFirstContainer;
    this.navFirstText = navFirstText;
    this.navFirstText2 = navFirstText2;
    this.navSecondContainer = navSecondContainer;
    this.navSecondText = navSecondText;
    this.navSecondText2 = navSecondText2;
    this.toolbarFirstContainer = toolbarFirstContainer;
    this.toolbarFirstText = toolbarFirstText;
    this.toolbarFirstText2 = toolbarFirstText2;
    this.toolbarSecondContainer = toolbarSecondContainer;
    this.toolbarSecondText = toolbarSecondText;
    this.toolbarSecondText2 = toolbarSecondText2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no parent layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root rather than
    // parent. The addView below attaches it when asked, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_purchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchasesBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      // Lookups run top to bottom in this order and stop at the first null, so a layout missing
      // both btnBack and viewPager reports only btnBack.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Containers and their text views are looked up separately; a TextSwitcher found here says
      // nothing about whether navFirstText or navFirstText2 exist.
      id = R.id.navFirstContainer;
      TextSwitcher navFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (navFirstContainer == null) {
        break missingId;
      }

      id = R.id.navFirstText;
      TextView navFirstText = ViewBindings.findChildViewById(rootView, id);
      if (navFirstText == null) {
        break missingId;
      }

      id = R.id.navFirstText2;
      TextView navFirstText2 = ViewBindings.findChildViewById(rootView, id);
      if (navFirstText2 == null) {
        break missingId;
      }

      id = R.id.navSecondContainer;
      TextSwitcher navSecondContainer = ViewBindings.findChildViewById(rootView, id);
      if (navSecondContainer == null) {
        break missingId;
      }

      id = R.id.navSecondText;
      TextView navSecondText = ViewBindings.findChildViewById(rootView, id);
      if (navSecondText == null) {
        break missingId;
      }

      id = R.id.navSecondText2;
      TextView navSecondText2 = ViewBindings.findChildViewById(rootView, id);
      if (navSecondText2 == null) {
        break missingId;
      }

      id = R.id.toolbarFirstContainer;
      TextSwitcher toolbarFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFirstContainer == null) {
        break missingId;
      }

      id = R.id.toolbarFirstText;
      TextView toolbarFirstText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFirstText == null) {
        break missingId;
      }

      id = R.id.toolbarFirstText2;
      TextView toolbarFirstText2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFirstText2 == null) {
        break missingId;
      }

      id = R.id.toolbarSecondContainer;
      TextSwitcher toolbarSecondContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSecondContainer == null) {
        break missingId;
      }

      id = R.id.toolbarSecondText;
      TextView toolbarSecondText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSecondText == null) {
        break missingId;
      }

      id = R.id.toolbarSecondText2;
      TextView toolbarSecondText2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSecondText2 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a CoordinatorLayout.
      return new FragmentPurchasesBinding((CoordinatorLayout) rootView, appBarLayout, btnBack,
          navFirstContainer, navFirstText, navFirstText2, navSecondContainer, navSecondText,
          navSecondText2, toolbarFirstContainer, toolbarFirstText, toolbarFirstText2,
          toolbarSecondContainer, toolbarSecondText, toolbarSecondText2, viewPager);
    }
    // id is the ID of the lookup that broke out; getResourceName gives its package:type/entry
    // name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
