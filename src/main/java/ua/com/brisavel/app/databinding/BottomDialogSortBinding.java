/*
 * Binds the bottom_dialog_sort layout, which holds four selectable rows, each a ConstraintLayout
 * with its own TextView, plus a dialog title. inflate creates the tree and passes the root to
 * bind. bind resolves all nine ids in order: the four rows, then the title, then the four row
 * texts. The private constructor runs only after every lookup succeeds, so the public fields are
 * always set. A caller can attach click handling to the item* rows and change the matching tvItem*
 * labels.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class BottomDialogSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four item* fields are the row containers; each tvItem* field below is a separate lookup,
   * and bind does not check that a label sits inside its row.
   */
  @NonNull
  public final ConstraintLayout itemCheap;

  @NonNull
  public final ConstraintLayout itemExpensive;

  @NonNull
  public final ConstraintLayout itemPopular;

  @NonNull
  public final ConstraintLayout itemRecommendation;

  @NonNull
  public final TextView title;

  /**
   * Row labels are resolved after the title, so if a label is missing, the error names that
   * label's id even when several later ids are also missing.
   */
  @NonNull
  public final TextView tvItemCheap;

  @NonNull
  public final TextView tvItemExpensive;

  @NonNull
  public final TextView tvItemPopular;

  @NonNull
  public final TextView tvItemRecommendation;

  private BottomDialogSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemCheap, @NonNull ConstraintLayout itemExpensive,
      @NonNull ConstraintLayout itemPopular, @NonNull ConstraintLayout itemRecommendation,
      @NonNull TextView title, @NonNull TextView tvItemCheap, @NonNull TextView tvItemExpensive,
      @NonNull TextView tvItemPopular, @NonNull TextView tvItemRecommendation) {
    this.rootView = rootView;
    this.itemCheap = itemCheap;
    this.itemExpensive = itemExpensive;
    this.itemPopular = itemPopular;
    this.itemRecommendation = itemRecommendation;
    this.title = title;
    this.tvItemCheap = tvItemCheap;
    this.tvItemExpensive = tvItemExpensive;
    this.tvItemPopular = tvItemPopular;
    this.tvItemRecommendation = tvItemRecommendation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_* attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout-param creation here; attachment happens once, below, when
    // asked for.
    View root = inflater.inflate(R.layout.bottom_dialog_sort, parent, false);
    // Requesting attachment with a null parent fails on addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogSortBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is reassigned before every lookup, so a break reports the exact view that was missing.
    // For example, if the first three rows exist but itemRecommendation does not, id is
    // R.id.itemRecommendation and the later five views are never looked up.
    missingId: {
      id = R.id.itemCheap;
      ConstraintLayout itemCheap = ViewBindings.findChildViewById(rootView, id);
      if (itemCheap == null) {
        break missingId;
      }

      id = R.id.itemExpensive;
      ConstraintLayout itemExpensive = ViewBindings.findChildViewById(rootView, id);
      if (itemExpensive == null) {
        break missingId;
      }

      id = R.id.itemPopular;
      ConstraintLayout itemPopular = ViewBindings.findChildViewById(rootView, id);
      if (itemPopular == null) {
        break missingId;
      }

      id = R.id.itemRecommendation;
      ConstraintLayout itemRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendation == null) {
        break missingId;
      }

      // The title is resolved between the rows and the row labels. Reordering these steps changes
      // which id the error names when more than one view is missing.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvItemCheap;
      TextView tvItemCheap = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCheap == null) {
        break missingId;
      }

      id = R.id.tvItemExpensive;
      TextView tvItemExpensive = ViewBindings.findChildViewById(rootView, id);
      if (tvItemExpensive == null) {
        break missingId;
      }

      id = R.id.tvItemPopular;
      TextView tvItemPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPopular == null) {
        break missingId;
      }

      id = R.id.tvItemRecommendation;
      TextView tvItemRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRecommendation == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type throws
      // ClassCastException here.
      return new BottomDialogSortBinding((ConstraintLayout) rootView, itemCheap, itemExpensive,
          itemPopular, itemRecommendation, title, tvItemCheap, tvItemExpensive, tvItemPopular,
          tvItemRecommendation);
    }
    // Reached only by a break, so the resource name describes the first failed lookup in the order
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
