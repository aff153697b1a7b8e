/*
 * Wraps the scroll-banners carousel layout: a ConstraintLayout root with a title, a RecyclerView
 * of banners, and a LinearLayout action button with its caption. The class has the same fields and
 * bind order as the snap-banners holder and differs only in the layout resource it inflates.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class HomeFragmentItemScrollBannersCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout moreActionButton;

  @NonNull
  public final TextView moreActionButtonCaption;

  /**
   * Only the RecyclerView itself is held; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvBanners;

  @NonNull
  public final TextView title;

  private HomeFragmentItemScrollBannersCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout moreActionButton, @NonNull TextView moreActionButtonCaption,
      @NonNull RecyclerView rvBanners, @NonNull TextView title) {
    this.rootView = rootView;
    this.moreActionButton = moreActionButton;
    this.moreActionButtonCaption = moreActionButtonCaption;
    this.rvBanners = rvBanners;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentItemScrollBannersCarouselBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentItemScrollBannersCarouselBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView makes the inflated view the
    // layout's own root, never the parent. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.home_fragment_item_scroll_banners_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentItemScrollBannersCarouselBinding bind(@NonNull View rootView) {
    // Lookups run moreActionButton, moreActionButtonCaption, rvBanners, title. If only title is
    // missing, id equals R.id.title when the break fires and the exception names it.
    int id;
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

      id = R.id.rvBanners;
      RecyclerView rvBanners = ViewBindings.findChildViewById(rootView, id);
      if (rvBanners == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Built only once all four references are non-null, which is what lets the public fields
      // carry @NonNull.
      return new HomeFragmentItemScrollBannersCarouselBinding((ConstraintLayout) rootView,
          moreActionButton, moreActionButtonCaption, rvBanners, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
