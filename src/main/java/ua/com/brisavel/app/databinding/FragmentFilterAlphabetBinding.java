/*
 * Gives typed access to the children of the fragment_filter_alphabet layout, so callers read each
 * required view from a final field instead of looking it up. Both inflate overloads build the view
 * tree and hand its root to bind. bind finds fifteen children by id in a fixed order and calls the
 * private constructor only when every one is present; otherwise it throws, naming the first id it
 * could not find. The root must be a MotionLayout: it is cast rather than looked up, and it serves
 * both getRoot and the motionRoot field.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ua.com.brisavel.app.R;
import ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet.listLetters.LetterRecyclerView;

public final class FragmentFilterAlphabetBinding implements ViewBinding {
  /**
   * Top of the tree given to bind, kept private and exposed only through getRoot, whose return
   * type is narrowed to MotionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final View bgSearch;

  @NonNull
  public final LottieAnimationView imageBack;

  @NonNull
  public final ImageView imageClearSearch;

  @NonNull
  public final ImageView imageMagnifier;

  @NonNull
  public final EditText inputSearch;

  @NonNull
  public final View loadingOverlay;

  /**
   * Not found by id: bind stores the root view here, so this is the very object held in rootView
   * and returned by getRoot.
   */
  @NonNull
  public final MotionLayout motionRoot;

  @NonNull
  public final ProgressBar progressOnOverlay;

  /**
   * Declared with the app's own list class; if the view under this id has any other class, bind
   * fails with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final LetterRecyclerView rvAlphabetPointer;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView textLetter;

  @NonNull
  public final TextView textNoResults;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View triggerSearchMode;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvShowResult;

  private FragmentFilterAlphabetBinding(@NonNull MotionLayout rootView, @NonNull View bgSearch,
      @NonNull LottieAnimationView imageBack, @NonNull ImageView imageClearSearch,
      @NonNull ImageView imageMagnifier, @NonNull EditText inputSearch,
      @NonNull View loadingOverlay, @NonNull MotionLayout motionRoot,
      @NonNull ProgressBar progressOnOverlay, @NonNull LetterRecyclerView rvAlphabetPointer,
      @NonNull RecyclerView rvOptions, @NonNull TextView textLetter,
      @NonNull TextView textNoResults, @NonNull TextView textTitle, @NonNull View triggerSearchMode,
      @NonNull TextView tvReset, @NonNull TextView tvShowResult) {
    this.rootView = rootView;
    this.bgSearch = bgSearch;
    this.imageBack = imageBack;
    this.imageClearSearch = imageClearSearch;
    this.imageMagnifier = imageMagnifier;
    this.inputSearch = inputSearch;
    this.loadingOverlay = loadingOverlay;
    this.motionRoot = motionRoot;
    this.progressOnOverlay = progressOnOverlay;
    this.rvAlphabetPointer = rvAlphabetPointer;
    this.rvOptions = rvOptions;
    this.textLetter = textLetter;
    this.textNoResults = textNoResults;
    this.textTitle = textTitle;
    this.triggerSearchMode = triggerSearchMode;
    this.tvReset = tvReset;
    this.tvShowResult = tvShowResult;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params are not resolved against any container, and the root
   * is left detached.
   */
  @NonNull
  public static FragmentFilterAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root rather than
   * parent, which is what bind needs. parent is still passed so the root gets layout params suited
   * to it. The root is added by hand only when attachToParent is true, and then parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static FragmentFilterAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_alphabet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null lookup ends the search at once, so later ids are never checked. For example, if both
   * inputSearch and tvReset were absent, id would hold inputSearch's value at the break, and only
   * that name would appear in the message.
   */
  @NonNull
  public static FragmentFilterAlphabetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Breaking out of this labelled block skips the return and lands on the throw, with id still
    // set to the lookup that failed.
    missingId: {
      id = R.id.bgSearch;
      View bgSearch = ViewBindings.findChildViewById(rootView, id);
      if (bgSearch == null) {
        break missingId;
      }

      id = R.id.imageBack;
      LottieAnimationView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageClearSearch;
      ImageView imageClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageClearSearch == null) {
        break missingId;
      }

      id = R.id.imageMagnifier;
      ImageView imageMagnifier = ViewBindings.findChildViewById(rootView, id);
      if (imageMagnifier == null) {
        break missingId;
      }

      id = R.id.inputSearch;
      EditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // Cast instead of looked up, so id is not updated. A root of another class throws
      // ClassCastException here, after the six lookups above have already run.
      MotionLayout motionRoot = (MotionLayout) rootView;

      id = R.id.progressOnOverlay;
      ProgressBar progressOnOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOnOverlay == null) {
        break missingId;
      }

      id = R.id.rvAlphabetPointer;
      LetterRecyclerView rvAlphabetPointer = ViewBindings.findChildViewById(rootView, id);
      if (rvAlphabetPointer == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.textLetter;
      TextView textLetter = ViewBindings.findChildViewById(rootView, id);
      if (textLetter == null) {
        break missingId;
      }

      id = R.id.textNoResults;
      TextView textNoResults = ViewBindings.findChildViewById(rootView, id);
      if (textNoResults == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.triggerSearchMode;
      View triggerSearchMode = ViewBindings.findChildViewById(rootView, id);
      if (triggerSearchMode == null) {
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

      // Reached only when all fifteen lookups succeeded; rootView is cast again for the private
      // field and is the same instance as motionRoot.
      return new FragmentFilterAlphabetBinding((MotionLayout) rootView, bgSearch, imageBack,
          imageClearSearch, imageMagnifier, inputSearch, loadingOverlay, motionRoot,
          progressOnOverlay, rvAlphabetPointer, rvOptions, textLetter, textNoResults, textTitle,
          triggerSearchMode, tvReset, tvShowResult);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the layout child rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned in this case, so a caller never holds one with some views absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
