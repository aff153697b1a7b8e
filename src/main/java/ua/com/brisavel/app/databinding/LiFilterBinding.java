/*
 * Inflates or wraps the li_filter layout and exposes five TextViews and three ImageViews found
 * under its root. Every inflate route goes through bind, so a binding exists only when all eight
 * IDs resolved. Otherwise bind throws a NullPointerException carrying the resource name of the
 * first ID it could not find.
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

/**
 * View binding for R.layout.li_filter. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class LiFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every view field here, it is final and set once from bind's lookup, so it stays non-null
   * for the binding's whole life.
   */
  @NonNull
  public final TextView fakeCount;

  @NonNull
  public final TextView fakeTitle;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageClear;

  @NonNull
  public final ImageView imageSelected;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  private LiFilterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fakeCount,
      @NonNull TextView fakeTitle, @NonNull ImageView imageArrow, @NonNull ImageView imageClear,
      @NonNull ImageView imageSelected, @NonNull TextView textCount, @NonNull TextView textSubTitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.fakeCount = fakeCount;
    this.fakeTitle = fakeTitle;
    this.imageArrow = imageArrow;
    this.imageClear = imageClear;
    this.imageSelected = imageSelected;
    this.textCount = textCount;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is not attached, and no parent supplies layout params for
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout root. When attachToParent is true
    // the root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.li_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiFilterBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    // Lookup order is alphabetical and matches the fields. Example: if imageArrow and textTitle
    // are both absent, fakeCount and fakeTitle are found first. id is then set to R.id.imageArrow,
    // the break fires there, and only imageArrow is named.
    missingId: {
      id = R.id.fakeCount;
      TextView fakeCount = ViewBindings.findChildViewById(rootView, id);
      if (fakeCount == null) {
        break missingId;
      }

      id = R.id.fakeTitle;
      TextView fakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fakeTitle == null) {
        break missingId;
      }

      id = R.id.imageArrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.imageClear;
      ImageView imageClear = ViewBindings.findChildViewById(rootView, id);
      if (imageClear == null) {
        break missingId;
      }

      id = R.id.imageSelected;
      ImageView imageSelected = ViewBindings.findChildViewById(rootView, id);
      if (imageSelected == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.textSubTitle;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of another type throws
      // ClassCastException.
      return new LiFilterBinding((ConstraintLayout) rootView, fakeCount, fakeTitle, imageArrow,
          imageClear, imageSelected, textCount, textSubTitle, textTitle);
    }
    // Reached only through a break, so id is always the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
