/*
 * Gives typed, final access to the thirteen required children of fragment_filter_price, among them
 * two EditText price inputs and a RangeSeekBar from the com.jaygoo.widget library. inflate builds
 * the tree and passes its root to bind, which looks up every id in a fixed order and creates the
 * binding only when all are found. The first missing id stops the search and is named in a
 * NullPointerException. The root is cast to ConstraintLayout only after the lookups.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaygoo.widget.RangeSeekBar;

import ua.com.brisavel.app.R;

public final class FragmentFilterPriceBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the inflated root cast in bind, not a looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bgPriceMax;

  @NonNull
  public final LinearLayout bgPriceMin;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final View loadingOverlay;

  @NonNull
  public final ProgressBar progressOnOverlay;

  /**
   * Its class comes from the third-party library, so if the view under this id has another class,
   * bind throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final RangeSeekBar rangeBar;

  @NonNull
  public final EditText textPriceMax;

  @NonNull
  public final EditText textPriceMin;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvMaxError;

  @NonNull
  public final TextView tvMinError;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvShowResult;

  private FragmentFilterPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bgPriceMax, @NonNull LinearLayout bgPriceMin,
      @NonNull ImageView imageBack, @NonNull View loadingOverlay,
      @NonNull ProgressBar progressOnOverlay, @NonNull RangeSeekBar rangeBar,
      @NonNull EditText textPriceMax, @NonNull EditText textPriceMin, @NonNull TextView textTitle,
      @NonNull TextView tvMaxError, @NonNull TextView tvMinError, @NonNull TextView tvReset,
      @NonNull TextView tvShowResult) {
    this.rootView = rootView;
    this.bgPriceMax = bgPriceMax;
    this.bgPriceMin = bgPriceMin;
    this.imageBack = imageBack;
    this.loadingOverlay = loadingOverlay;
    this.progressOnOverlay = progressOnOverlay;
    this.rangeBar = rangeBar;
    this.textPriceMax = textPriceMax;
    this.textPriceMin = textPriceMin;
    this.textTitle = textTitle;
    this.tvMaxError = tvMaxError;
    this.tvMinError = tvMinError;
    this.tvReset = tvReset;
    this.tvShowResult = tvShowResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root has no container-derived layout
   * params.
   */
  @NonNull
  public static FragmentFilterPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false for attachToRoot keeps the inflater's return value as the layout root, which
   * bind needs. parent is used for layout params and, when attachToParent is true, must be
   * non-null because addView is then called on it.
   */
  @NonNull
  public static FragmentFilterPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, since ids are searched beneath it and it is cast to
   * ConstraintLayout at the end. With bgPriceMax present but bgPriceMin absent, the second lookup
   * breaks and the message names bgPriceMin; nothing after it is searched.
   */
  @NonNull
  public static FragmentFilterPriceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Leaving the block by break skips construction and goes to the throw, with id still holding
    // the failing lookup.
    missingId: {
      id = R.id.bgPriceMax;
      LinearLayout bgPriceMax = ViewBindings.findChildViewById(rootView, id);
      if (bgPriceMax == null) {
        break missingId;
      }

      id = R.id.bgPriceMin;
      LinearLayout bgPriceMin = ViewBindings.findChildViewById(rootView, id);
      if (bgPriceMin == null) {
        break missingId;
      }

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

      id = R.id.rangeBar;
      RangeSeekBar rangeBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeBar == null) {
        break missingId;
      }

      id = R.id.textPriceMax;
      EditText textPriceMax = ViewBindings.findChildViewById(rootView, id);
      if (textPriceMax == null) {
        break missingId;
      }

      id = R.id.textPriceMin;
      EditText textPriceMin = ViewBindings.findChildViewById(rootView, id);
      if (textPriceMin == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tvMaxError;
      TextView tvMaxError = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxError == null) {
        break missingId;
      }

      id = R.id.tvMinError;
      TextView tvMinError = ViewBindings.findChildViewById(rootView, id);
      if (tvMinError == null) {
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

      // All lookups have succeeded by here, so the constructor receives only non-null views.
      return new FragmentFilterPriceBinding((ConstraintLayout) rootView, bgPriceMax, bgPriceMin,
          imageBack, loadingOverlay, progressOnOverlay, rangeBar, textPriceMax, textPriceMin,
          textTitle, tvMaxError, tvMinError, tvReset, tvShowResult);
    }
    // Converts the numeric id to its package:type/name string so the error points at the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
