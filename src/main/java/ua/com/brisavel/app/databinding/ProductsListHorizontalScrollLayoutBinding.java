/*
 * Binds the products_list_horizontal_scroll_layout, whose ConstraintLayout root holds five
 * required views, among them a RecyclerView and a nested ConstraintLayout named actionButton. Both
 * inflate overloads create the view tree and pass its root to bind. bind resolves the five ids in
 * order and constructs the binding only if all of them exist.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class ProductsListHorizontalScrollLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate view from rootView although it has the same type; bind finds it by its own id under
   * the root.
   */
  @NonNull
  public final ConstraintLayout actionButton;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final ImageView iconNext;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvLookAll;

  private ProductsListHorizontalScrollLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionButton, @NonNull TextView blockTitle,
      @NonNull ImageView iconNext, @NonNull RecyclerView rvProducts, @NonNull TextView tvLookAll) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.blockTitle = blockTitle;
    this.iconNext = iconNext;
    this.rvProducts = rvProducts;
    this.tvLookAll = tvLookAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsListHorizontalScrollLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsListHorizontalScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given, so the returned view is the
    // layout root; attaching, if requested, is an explicit addView on parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.products_list_horizontal_scroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsListHorizontalScrollLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported: if rvProducts and tvLookAll were both absent, the
    // break at rvProducts leaves id equal to R.id.rvProducts and tvLookAll is never searched.
    missingId: {
      id = R.id.actionButton;
      ConstraintLayout actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.blockTitle;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.iconNext;
      ImageView iconNext = ViewBindings.findChildViewById(rootView, id);
      if (iconNext == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.tvLookAll;
      TextView tvLookAll = ViewBindings.findChildViewById(rootView, id);
      if (tvLookAll == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ProductsListHorizontalScrollLayoutBinding((ConstraintLayout) rootView,
          actionButton, blockTitle, iconNext, rvProducts, tvLookAll);
    }
    // Reports only the first missing id, by its resource name, through a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
