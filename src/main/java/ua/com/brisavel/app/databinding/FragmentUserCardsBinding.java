/*
 * Binds the user cards layout: a toolbar, a list, a loading layer, an empty state with its own add
 * button and texts, and two included sections bound as nested bindings. Both inflate methods lead
 * to bind. bind checks each id in order, wraps the two included roots with
 * ErrorStateLayoutBinding.bind and TimerUndoViewBinding.bind as it reaches them, and builds the
 * object only when every step succeeds. The first missing id ends the method with a
 * NullPointerException naming that id.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class FragmentUserCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * A container inside the root, separate from it; getRoot returns the whole tree, not this view.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * A ConstraintLayout acting as the button in the empty state; its icon and text are the icAdd
   * and tvAddText fields.
   */
  @NonNull
  public final ConstraintLayout emptyLayoutAddButton;

  /**
   * Nested binding for the included error section, whose own views are reached through this
   * object.
   */
  @NonNull
  public final ErrorStateLayoutBinding errorStateView;

  @NonNull
  public final ImageView icAdd;

  @NonNull
  public final ImageView icons;

  @NonNull
  public final ImageView illEmpty;

  /**
   * The empty state sits in a ScrollView, so its content can scroll when it is taller than the
   * screen.
   */
  @NonNull
  public final ScrollView layoutEmpty;

  /**
   * The loading layer is a FrameLayout, not a ProgressBar, so showing or hiding it covers
   * everything it holds.
   */
  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final ImageView plusButton;

  @NonNull
  public final TextView velvetecContacts;

  @NonNull
  public final TextView velvetecInfo;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvAddText;

  @NonNull
  public final TextView tvEmptyDescription;

  @NonNull
  public final TextView tvEmptyTitle;

  /**
   * Nested binding for the included undo section, built last in bind.
   */
  @NonNull
  public final TimerUndoViewBinding undoActionView;

  private FragmentUserCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout contentContainer,
      @NonNull ConstraintLayout emptyLayoutAddButton, @NonNull ErrorStateLayoutBinding errorStateView,
      @NonNull ImageView icAdd, @NonNull ImageView icons, @NonNull ImageView illEmpty,
      @NonNull ScrollView layoutEmpty, @NonNull FrameLayout layoutLoading,
      @NonNull ImageView plusButton, @NonNull TextView velvetecContacts,
      @NonNull TextView velvetecInfo, @NonNull RecyclerView rv, @NonNull TextView title,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvAddText,
      @NonNull TextView tvEmptyDescription, @NonNull TextView tvEmptyTitle,
      @NonNull TimerUndoViewBinding undoActionView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentContainer = contentContainer;
    this.emptyLayoutAddButton = emptyLayoutAddButton;
    this.errorStateView = errorStateView;
    this.icAdd = icAdd;
    this.icons = icons;
    this.illEmpty = illEmpty;
    this.layoutEmpty = layoutEmpty;
    this.layoutLoading = layoutLoading;
    this.plusButton = plusButton;
    this.velvetecContacts = velvetecContacts;
    this.velvetecInfo = velvetecInfo;
    this.rv = rv;
    this.title = title;
    this.toolbar = toolbar;
    this.tvAddText = tvAddText;
    this.tvEmptyDescription = tvEmptyDescription;
    this.tvEmptyTitle = tvEmptyTitle;
    this.undoActionView = undoActionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView attaches afterwards, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCardsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so a break leaves the failing id available to the lines
    // after the block.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emptyLayoutAddButton;
      ConstraintLayout emptyLayoutAddButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutAddButton == null) {
        break missingId;
      }

      id = R.id.errorStateView;
      // Found by the include's id, which is applied to the included layout's root.
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // Binding the included error layout here means that a missing child inside it throws from
      // this nested call, before icAdd is checked.
      ErrorStateLayoutBinding binding_errorStateView = ErrorStateLayoutBinding.bind(errorStateView);

      id = R.id.icAdd;
      ImageView icAdd = ViewBindings.findChildViewById(rootView, id);
      if (icAdd == null) {
        break missingId;
      }

      id = R.id.icons;
      ImageView icons = ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      // The resource id is ill_empty while the field is illEmpty, so renaming either one does not
      // change the other.
      id = R.id.ill_empty;
      ImageView illEmpty = ViewBindings.findChildViewById(rootView, id);
      if (illEmpty == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      ScrollView layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.plusButton;
      ImageView plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.velvetecContacts;
      TextView velvetecContacts = ViewBindings.findChildViewById(rootView, id);
      if (velvetecContacts == null) {
        break missingId;
      }

      id = R.id.velvetecInfo;
      TextView velvetecInfo = ViewBindings.findChildViewById(rootView, id);
      if (velvetecInfo == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Here toolbar is a ConstraintLayout, so a layout that puts another view type under this id
      // fails the cast at this assignment.
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddText;
      TextView tvAddText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddText == null) {
        break missingId;
      }

      id = R.id.tvEmptyDescription;
      TextView tvEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDescription == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.undoActionView;
      View undoActionView = ViewBindings.findChildViewById(rootView, id);
      if (undoActionView == null) {
        break missingId;
      }
      // The undo section is bound last, so its own missing children are reported only after every
      // other id in this layout was found.
      TimerUndoViewBinding binding_undoActionView = TimerUndoViewBinding.bind(undoActionView);

      // Passes the two nested bindings, not their root views, to the constructor.
      return new FragmentUserCardsBinding((ConstraintLayout) rootView, backButton, contentContainer,
          emptyLayoutAddButton, binding_errorStateView, icAdd, icons, illEmpty, layoutEmpty,
          layoutLoading, plusButton, velvetecContacts, velvetecInfo, rv, title, toolbar, tvAddText,
          tvEmptyDescription, tvEmptyTitle, binding_undoActionView);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
