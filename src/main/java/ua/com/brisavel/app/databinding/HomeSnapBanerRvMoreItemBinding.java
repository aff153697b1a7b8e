/*
 * Binds the home_snap_baner_rv_more_item layout, holding its ConstraintLayout root, a LinearLayout
 * named moreActionButton, a caption TextView and a background View. bind resolves the three
 * children in a fixed order and builds the binding only once each has been found, so no field of a
 * returned instance is null. The inflate overloads differ only in whether a parent is supplied and
 * whether the new root is added to it.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class HomeSnapBanerRvMoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout moreActionButton;

  @NonNull
  public final TextView moreActionButtonCaption;

  @NonNull
  public final View viewBg;

  private HomeSnapBanerRvMoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout moreActionButton, @NonNull TextView moreActionButtonCaption,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.moreActionButton = moreActionButton;
    this.moreActionButtonCaption = moreActionButtonCaption;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSnapBanerRvMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSnapBanerRvMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_snap_baner_rv_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSnapBanerRvMoreItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run moreActionButton, then moreActionButtonCaption, then viewBg. Breaking at any of
    // them skips the constructor and leaves id naming the view that was missing.
    missingId: {
      id = R.id.moreActionButton;
      LinearLayout moreActionButton = ViewBindings.findChildViewById(rootView, id);
      if (moreActionButton == null) {
        break missingId;
      }

      id = R.id.moreActionButtonCaption;
      TextView moreActionButtonCaption = ViewBindings.findChildViewById(rootView, id);
      if (moreActionButtonCaption == null) {
        break missingId;
      }

      id = R.id.viewBg;
      // viewBg is requested as plain View, so its concrete class in the layout does not matter to
      // this lookup.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new HomeSnapBanerRvMoreItemBinding((ConstraintLayout) rootView, moreActionButton,
          moreActionButtonCaption, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
