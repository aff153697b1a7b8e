/*
 * Binds the component_filter_view_search layout, rooted in a ConstraintLayout. Compared with
 * ComponentFilterViewBinding, it adds an in-stock switch with its label and lacks the sort expand
 * icon and the selected-sort text. bind finds eight children in order and aborts on the first one
 * missing with a NullPointerException naming its resource; otherwise it builds the instance. The
 * inflate overloads create the tree and delegate to bind. The catalog search screen binding
 * obtains this class as its nested filterLayout.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class ComponentFilterViewSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout filterBadge;

  @NonNull
  public final ConstraintLayout filterView;

  @NonNull
  public final ImageView ivFilterIcon;

  @NonNull
  public final ConstraintLayout sortView;

  /**
   * A SwitchCompat, so checked state and its listeners come from that AppCompat widget; the
   * binding holds no state beyond these references.
   */
  @NonNull
  public final SwitchCompat switchInStock;

  @NonNull
  public final TextView textInStock;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvFilterBadgeText;

  /**
   * Private; only bind constructs it, after every view has been found.
   */
  private ComponentFilterViewSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout filterBadge, @NonNull ConstraintLayout filterView,
      @NonNull ImageView ivFilterIcon, @NonNull ConstraintLayout sortView,
      @NonNull SwitchCompat switchInStock, @NonNull TextView textInStock, @NonNull TextView tvFilter,
      @NonNull TextView tvFilterBadgeText) {
    this.rootView = rootView;
    this.filterBadge = filterBadge;
    this.filterView = filterView;
    this.ivFilterIcon = ivFilterIcon;
    this.sortView = sortView;
    this.switchInStock = switchInStock;
    this.textInStock = textInStock;
    this.tvFilter = tvFilter;
    this.tvFilterBadgeText = tvFilterBadgeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFilterViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFilterViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. It is attached manually afterwards,
    // so the root stays the returned view and a null parent requires attachToParent false.
    View root = inflater.inflate(R.layout.component_filter_view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFilterViewSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order is filterBadge, filterView, ivFilterIcon, sortView, switchInStock, textInStock,
    // tvFilter, tvFilterBadgeText. For example, a layout lacking only switchInStock breaks after
    // four successful lookups, with id set to R.id.switchInStock.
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

      id = R.id.switchInStock;
      SwitchCompat switchInStock = ViewBindings.findChildViewById(rootView, id);
      if (switchInStock == null) {
        break missingId;
      }

      id = R.id.textInStock;
      TextView textInStock = ViewBindings.findChildViewById(rootView, id);
      if (textInStock == null) {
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

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException at
      // this point.
      return new ComponentFilterViewSearchBinding((ConstraintLayout) rootView, filterBadge,
          filterView, ivFilterIcon, sortView, switchInStock, textInStock, tvFilter,
          tvFilterBadgeText);
    }
    // The resource name carries the package, type and entry, so the message identifies exactly
    // which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
