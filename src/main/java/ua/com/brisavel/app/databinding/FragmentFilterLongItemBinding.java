/*
 * Gives typed, final access to the seven required children of fragment_filter_long_item, whose
 * root is a ConstraintLayout. inflate builds the tree and hands it to bind, which checks each id
 * in order. bind constructs the binding only when all are present; otherwise it throws with the
 * resource name of the first absent id.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class FragmentFilterLongItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final View loadingOverlay;

  @NonNull
  public final ProgressBar progressOnOverlay;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvShowResult;

  /**
   * Private and called only from bind after all seven lookups succeed, so no field is ever null.
   */
  private FragmentFilterLongItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBack, @NonNull View loadingOverlay,
      @NonNull ProgressBar progressOnOverlay, @NonNull RecyclerView rvOptions,
      @NonNull TextView textTitle, @NonNull TextView tvReset, @NonNull TextView tvShowResult) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.loadingOverlay = loadingOverlay;
    this.progressOnOverlay = progressOnOverlay;
    this.rvOptions = rvOptions;
    this.textTitle = textTitle;
    this.tvReset = tvReset;
    this.tvShowResult = tvShowResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, leaving the root detached and without container-derived layout
   * params.
   */
  @NonNull
  public static FragmentFilterLongItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns this layout's root. parent, if given, only
   * shapes the root's layout params until addView attaches it, and attachToParent set to true
   * needs a non-null parent.
   */
  @NonNull
  public static FragmentFilterLongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_long_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches from imageBack through tvShowResult; if several views are missing, the message names
   * the earliest in that order.
   */
  @NonNull
  public static FragmentFilterLongItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // break skips the return below, leaving id set to the failed lookup.
    missingId: {
      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.progressOnOverlay;
      ProgressBar progressOnOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOnOverlay == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvShowResult;
      TextView tvShowResult = ViewBindings.findChildViewById(rootView, id);
      if (tvShowResult == null) {
        break missingId;
      }

      // The root is cast here, after the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException at this point.
      return new FragmentFilterLongItemBinding((ConstraintLayout) rootView, imageBack,
          loadingOverlay, progressOnOverlay, rvOptions, textTitle, tvReset, tvShowResult);
    }
    // Resolves the id to its package:type/name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
