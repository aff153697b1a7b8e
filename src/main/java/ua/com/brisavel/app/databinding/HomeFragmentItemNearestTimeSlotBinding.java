/*
 * Wraps the nearest-time-slot row, whose ConstraintLayout root holds title and description text
 * views, a second description with its icon, a chevron image, two shimmer placeholders and a
 * constraint barrier. The inflate overloads create the view tree and hand it to bind. bind
 * resolves all eight children in the fixed order of the id assignments and builds the holder only
 * if every lookup succeeds.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ua.com.brisavel.app.R;

public final class HomeFragmentItemNearestTimeSlotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a layout helper rather than visible content, yet bind still requires it, so
   * removing it from the layout file makes every bind call throw.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView description2;

  @NonNull
  public final ImageView description2Icon;

  /**
   * Placeholder containers from the shimmer library; this binding only stores them and starts or
   * stops no animation itself.
   */
  @NonNull
  public final ShimmerFrameLayout descriptionSkeleton;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final TextView title;

  @NonNull
  public final ShimmerFrameLayout titleSkeleton;

  private HomeFragmentItemNearestTimeSlotBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull TextView description,
      @NonNull TextView description2, @NonNull ImageView description2Icon,
      @NonNull ShimmerFrameLayout descriptionSkeleton, @NonNull ImageView ivChevron,
      @NonNull TextView title, @NonNull ShimmerFrameLayout titleSkeleton) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.description = description;
    this.description2 = description2;
    this.description2Icon = description2Icon;
    this.descriptionSkeleton = descriptionSkeleton;
    this.ivChevron = ivChevron;
    this.title = title;
    this.titleSkeleton = titleSkeleton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentItemNearestTimeSlotBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent-specific LayoutParams from its layout
    // attributes until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentItemNearestTimeSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment_item_nearest_time_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentItemNearestTimeSlotBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved. When a lookup returns null, the labeled break skips the
    // constructor call and this value reaches the error message. For example, if description and
    // description2 are found but description2Icon is not, the exception names description2Icon.
    int id;
    missingId: {
      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.description2Icon;
      ImageView description2Icon = ViewBindings.findChildViewById(rootView, id);
      if (description2Icon == null) {
        break missingId;
      }

      id = R.id.descriptionSkeleton;
      ShimmerFrameLayout descriptionSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSkeleton == null) {
        break missingId;
      }

      id = R.id.ivChevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleSkeleton;
      ShimmerFrameLayout titleSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (titleSkeleton == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null; the cast requires the root to be a
      // ConstraintLayout.
      return new HomeFragmentItemNearestTimeSlotBinding((ConstraintLayout) rootView, bottomBarrier,
          description, description2, description2Icon, descriptionSkeleton, ivChevron, title,
          titleSkeleton);
    }
    // getResourceName gives the package-qualified name of the missing id, which is appended to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
