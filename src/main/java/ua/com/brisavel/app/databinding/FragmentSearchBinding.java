/*
 * Holds references to the root and sixteen child views of the search screen layout, so callers use
 * fields instead of looking views up one by one. A binding comes from one of two paths: inflate
 * builds the tree from R.layout.fragment_search and hands its root to bind, or bind is called
 * directly on a tree that already exists. bind looks up the sixteen ids in a fixed order and stops
 * at the first absent one, throwing with that view's resource name. If all are found, it passes
 * them to the private constructor. Every field is final, so a binding always points at the views
 * of the one tree it was built from.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which is how the ViewBinding contract exposes the top of
   * the tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout clearQuery;

  @NonNull
  public final ImageView emptyListIcon;

  @NonNull
  public final TextView emptyListText;

  @NonNull
  public final EditText etQuery;

  @NonNull
  public final TextView historyClearBtn;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final ConstraintLayout initialLayout;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvSuggestions;

  @NonNull
  public final ConstraintLayout searchBar;

  /**
   * Declared as plain View, so bind accepts a view of any class at this id.
   */
  @NonNull
  public final View searchInputOverlay;

  @NonNull
  public final FrameLayout searchResultsFragmentContainer;

  @NonNull
  public final ConstraintLayout suggestionsLayout;

  /**
   * Parameters are positional and follow the field order, so adding a view means adding a field, a
   * parameter, an assignment here, a lookup in bind, and the argument in the same slot of the
   * constructor call.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull FrameLayout clearQuery, @NonNull ImageView emptyListIcon,
      @NonNull TextView emptyListText, @NonNull EditText etQuery,
      @NonNull TextView historyClearBtn, @NonNull ConstraintLayout historyLayout,
      @NonNull TextView historyTitle, @NonNull ConstraintLayout initialLayout,
      @NonNull FrameLayout loadingView, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvSuggestions, @NonNull ConstraintLayout searchBar,
      @NonNull View searchInputOverlay, @NonNull FrameLayout searchResultsFragmentContainer,
      @NonNull ConstraintLayout suggestionsLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearQuery = clearQuery;
    this.emptyListIcon = emptyListIcon;
    this.emptyListText = emptyListText;
    this.etQuery = etQuery;
    this.historyClearBtn = historyClearBtn;
    this.historyLayout = historyLayout;
    this.historyTitle = historyTitle;
    this.initialLayout = initialLayout;
    this.loadingView = loadingView;
    this.rvHistory = rvHistory;
    this.rvSuggestions = rvSuggestions;
    this.searchBar = searchBar;
    this.searchInputOverlay = searchInputOverlay;
    this.searchResultsFragmentContainer = searchResultsFragmentContainer;
    this.suggestionsLayout = suggestionsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflation itself never attaches. The parent, if given, still supplies
    // the root's layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation means a layout lacking any required id fails here and not at a
    // later field access.
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block past the constructor call, landing on the
    // throw with id still naming the absent view.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearQuery;
      FrameLayout clearQuery = ViewBindings.findChildViewById(rootView, id);
      if (clearQuery == null) {
        break missingId;
      }

      id = R.id.emptyListIcon;
      ImageView emptyListIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyListIcon == null) {
        break missingId;
      }

      id = R.id.emptyListText;
      TextView emptyListText = ViewBindings.findChildViewById(rootView, id);
      if (emptyListText == null) {
        break missingId;
      }

      id = R.id.etQuery;
      EditText etQuery = ViewBindings.findChildViewById(rootView, id);
      if (etQuery == null) {
        break missingId;
      }

      id = R.id.historyClearBtn;
      TextView historyClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (historyClearBtn == null) {
        break missingId;
      }

      id = R.id.historyLayout;
      ConstraintLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.historyTitle;
      TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.initialLayout;
      ConstraintLayout initialLayout = ViewBindings.findChildViewById(rootView, id);
      if (initialLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rvSuggestions;
      RecyclerView rvSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestions == null) {
        break missingId;
      }

      id = R.id.searchBar;
      ConstraintLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchInputOverlay;
      View searchInputOverlay = ViewBindings.findChildViewById(rootView, id);
      if (searchInputOverlay == null) {
        break missingId;
      }

      id = R.id.searchResultsFragmentContainer;
      FrameLayout searchResultsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.suggestionsLayout;
      ConstraintLayout suggestionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsLayout == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a ConstraintLayout. Any other root type
      // throws ClassCastException even when every child was found.
      return new FragmentSearchBinding((ConstraintLayout) rootView, backButton, clearQuery,
          emptyListIcon, emptyListText, etQuery, historyClearBtn, historyLayout, historyTitle,
          initialLayout, loadingView, rvHistory, rvSuggestions, searchBar, searchInputOverlay,
          searchResultsFragmentContainer, suggestionsLayout);
    }
    // Example: if backButton through emptyListText exist but etQuery does not, id holds
    // R.id.etQuery when the break runs, and the message ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
