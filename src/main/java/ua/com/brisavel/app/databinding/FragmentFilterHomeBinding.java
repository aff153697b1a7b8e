/*
 * Gives typed, final access to the ten required children of fragment_filter_home, which has a
 * ConstraintLayout root. inflate builds the tree and passes its root to bind. bind searches the
 * ids in a fixed order and builds the binding only when none is missing; otherwise it throws with
 * the resource name of the first missing id. The root is cast rather than looked up, and getRoot
 * returns it.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import ua.com.brisavel.app.R;

public final class FragmentFilterHomeBinding implements ViewBinding {
  /**
   * Cast from the inflated root in bind, so a layout whose root is not a ConstraintLayout fails
   * there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroupShorts;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final View loadingOverlay;

  @NonNull
  public final ProgressBar progressOnOverlay;

  @NonNull
  public final RecyclerView rvFilters;

  @NonNull
  public final ScrollView scrollableContent;

  @NonNull
  public final TextView textShortsTitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvShowResult;

  private FragmentFilterHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup chipGroupShorts, @NonNull ImageView imageClose,
      @NonNull View loadingOverlay, @NonNull ProgressBar progressOnOverlay,
      @NonNull RecyclerView rvFilters, @NonNull ScrollView scrollableContent,
      @NonNull TextView textShortsTitle, @NonNull TextView textTitle, @NonNull TextView tvReset,
      @NonNull TextView tvShowResult) {
    this.rootView = rootView;
    this.chipGroupShorts = chipGroupShorts;
    this.imageClose = imageClose;
    this.loadingOverlay = loadingOverlay;
    this.progressOnOverlay = progressOnOverlay;
    this.rvFilters = rvFilters;
    this.scrollableContent = scrollableContent;
    this.textShortsTitle = textShortsTitle;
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
   * Same as the three-argument form with a null parent: the root is left detached and gets no
   * container-specific layout params.
   */
  @NonNull
  public static FragmentFilterHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call, so the returned view is the layout root
   * that bind expects. Attaching, when requested, happens afterwards through addView, which
   * requires a non-null parent.
   */
  @NonNull
  public static FragmentFilterHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from chipGroupShorts first to tvShowResult last. The first null ends the search,
   * so only that one id is reported even if later ones are also absent.
   */
  @NonNull
  public static FragmentFilterHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break here jumps past the return to the throw, keeping id at the failing lookup's value.
    missingId: {
      id = R.id.chipGroupShorts;
      ChipGroup chipGroupShorts = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupShorts == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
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

      id = R.id.rvFilters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.scrollableContent;
      ScrollView scrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.textShortsTitle;
      TextView textShortsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textShortsTitle == null) {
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

      // The root cast happens only now, after all ten children were found, so a wrong root class
      // shows up as ClassCastException rather than as the missing-view message.
      return new FragmentFilterHomeBinding((ConstraintLayout) rootView, chipGroupShorts, imageClose,
          loadingOverlay, progressOnOverlay, rvFilters, scrollableContent, textShortsTitle,
          textTitle, tvReset, tvShowResult);
    }
    // Turns the numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
