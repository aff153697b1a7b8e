/*
 * Inflates the fragment_home_v5 layout and collects its required child views into final public
 * fields, so callers can reach each view without their own findViewById calls. bind looks up each
 * id under the root in field order and stores the views it finds. The first id it cannot find
 * stops the search and raises a NullPointerException that names that id, so a returned binding
 * never holds a null view. The root CoordinatorLayout is kept privately for getRoot and is also
 * exposed as rootCoordinatorLayout. All fields are set once in the private constructor, so one
 * binding only ever refers to views from a single inflated tree.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ua.com.brisavel.app.R;

public final class FragmentHomeV5Binding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as rootCoordinatorLayout, because bind passes the
   * one cast root view for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnQr;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final AppBarLayout homeAppBarLayout;

  @NonNull
  public final Toolbar homeToolbar;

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

  /**
   * Not found by id: bind fills it with the view passed in, cast to CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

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

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentHomeV5Binding(@NonNull CoordinatorLayout rootView, @NonNull ImageView btnQr,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull AppBarLayout homeAppBarLayout, @NonNull Toolbar homeToolbar,
      @NonNull TextSwitcher navFirstContainer, @NonNull TextView navFirstText,
      @NonNull TextView navFirstText2, @NonNull TextSwitcher navSecondContainer,
      @NonNull TextView navSecondText, @NonNull TextView navSecondText2,
      @NonNull CoordinatorLayout rootCoordinatorLayout,
      @NonNull TextSwitcher toolbarFirstContainer, @NonNull TextView toolbarFirstText,
      @NonNull TextView toolbarFirstText2, @NonNull TextSwitcher toolbarSecondContainer,
      @NonNull TextView toolbarSecondText, @NonNull TextView toolbarSecondText2,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnQr = btnQr;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.homeAppBarLayout = homeAppBarLayout;
    this.homeToolbar = homeToolbar;
    this.navFirstContainer = navFirstContainer;
    this.navFirstText = navFirstText;
    this.navFirstText2 = navFirstText2;
    this.navSecondContainer = navSecondContainer;
    this.navSecondText = navSecondText;
    this.navSecondText2 = navSecondText2;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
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

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentHomeV5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while giving false to the inflater builds the root's layout params for
    // that parent's type but leaves attaching to the step below. If attachToParent is true and
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding wraps the inflated root whether or not it was attached, so getRoot works in both
    // cases.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeV5Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still identifies the view that
    // was missing.
    int id;
    // Each step sets id, searches the root's descendants with ViewBindings.findChildViewById and
    // breaks out of this block on null. Reaching the return therefore means all seventeen
    // looked-up views exist.
    missingId: {
      // Checks run in this fixed order and stop at the first miss. If both btnQr and homeToolbar
      // are absent, the exception names only btnQr.
      id = R.id.btnQr;
      ImageView btnQr = ViewBindings.findChildViewById(rootView, id);
      if (btnQr == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.homeAppBarLayout;
      AppBarLayout homeAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeAppBarLayout == null) {
        break missingId;
      }

      id = R.id.homeToolbar;
      Toolbar homeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbar == null) {
        break missingId;
      }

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

      // This cast is unchecked. A root that is not a CoordinatorLayout fails here with a
      // ClassCastException instead of the missing-id exception, and id stays at the previous
      // lookup's value because no lookup happens here.
      CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) rootView;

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

      // The same cast root fills both rootView and rootCoordinatorLayout.
      return new FragmentHomeV5Binding((CoordinatorLayout) rootView, btnQr, collapsingToolbarLayout,
          homeAppBarLayout, homeToolbar, navFirstContainer, navFirstText, navFirstText2,
          navSecondContainer, navSecondText, navSecondText2, rootCoordinatorLayout,
          toolbarFirstContainer, toolbarFirstText, toolbarFirstText2, toolbarSecondContainer,
          toolbarSecondText, toolbarSecondText2, viewPager);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
