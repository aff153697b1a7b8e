/*
 * Collects the filter and sort controls of the component_filter_view layout under a LinearLayout
 * root. bind looks up eight child views in a fixed order and stops at the first one absent,
 * reporting its resource name in a NullPointerException. When all are found, it passes them with
 * the cast root to the private constructor. The inflate overloads only create the view tree and
 * delegate to bind, so binding an existing view and inflating a new one go through the same
 * checks.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class ComponentFilterViewBinding implements ViewBinding {
  /**
   * Returned through getRoot typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout filterBadge;

  @NonNull
  public final ConstraintLayout filterView;

  @NonNull
  public final ImageView iconExpandSort;

  @NonNull
  public final ImageView ivFilterIcon;

  @NonNull
  public final ConstraintLayout sortView;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvFilterBadgeText;

  @NonNull
  public final TextView tvSelectedSort;

  /**
   * Private: only bind can construct an instance, and only after every view has been found, so no
   * public field is null.
   */
  private ComponentFilterViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout filterBadge, @NonNull ConstraintLayout filterView,
      @NonNull ImageView iconExpandSort, @NonNull ImageView ivFilterIcon,
      @NonNull ConstraintLayout sortView, @NonNull TextView tvFilter,
      @NonNull TextView tvFilterBadgeText, @NonNull TextView tvSelectedSort) {
    this.rootView = rootView;
    this.filterBadge = filterBadge;
    this.filterView = filterView;
    this.iconExpandSort = iconExpandSort;
    this.ivFilterIcon = ivFilterIcon;
    this.sortView = sortView;
    this.tvFilter = tvFilter;
    this.tvFilterBadgeText = tvFilterBadgeText;
    this.tvSelectedSort = tvSelectedSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root manually keeps the returned root equal to the
    // inflated view. A null parent is only valid when attachToParent is false.
    View root = inflater.inflate(R.layout.component_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFilterViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order is filterBadge, filterView, iconExpandSort, ivFilterIcon, sortView and then the
    // three text views. For example, if only sortView is missing, the first four lookups succeed
    // and id equals R.id.sortView when the block breaks.
    missingId: {
      id = R.id.filterBadge;
      FrameLayout filterBadge = ViewBindings.findChildViewById(rootView, id);
      if (filterBadge == null) {
        break missingId;
      }

      id = R.id.filterView;
      ConstraintLayout filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.iconExpandSort;
      ImageView iconExpandSort = ViewBindings.findChildViewById(rootView, id);
      if (iconExpandSort == null) {
        break missingId;
      }

      id = R.id.ivFilterIcon;
      ImageView ivFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterIcon == null) {
        break missingId;
      }

      id = R.id.sortView;
      ConstraintLayout sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvFilterBadgeText;
      TextView tvFilterBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterBadgeText == null) {
        break missingId;
      }

      id = R.id.tvSelectedSort;
      TextView tvSelectedSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedSort == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; otherwise ClassCastException
      // is thrown after all eight lookups have passed.
      return new ComponentFilterViewBinding((LinearLayout) rootView, filterBadge, filterView,
          iconExpandSort, ivFilterIcon, sortView, tvFilter, tvFilterBadgeText, tvSelectedSort);
    }
    // Reached only through a break, since the block's sole normal exit is the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
