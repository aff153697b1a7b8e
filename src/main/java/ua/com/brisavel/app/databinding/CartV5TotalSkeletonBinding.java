/*
 * Binds the cart_v5_total_skeleton layout, a shimmer placeholder, to typed fields. It works like
 * the other bindings here: inflate builds the tree and calls bind, which looks up eight plain
 * views by id in order. bind throws on the first id it cannot find, so a returned binding always
 * holds all eight. The binding never starts or stops the shimmer effect itself.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ua.com.brisavel.app.R;

/**
 * Every field is typed as plain View, so callers can change size, visibility or background but get
 * no widget-specific methods.
 */
public final class CartV5TotalSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View blockA;

  @NonNull
  public final View blockB;

  @NonNull
  public final View keyA;

  @NonNull
  public final View keyB;

  @NonNull
  public final View keyC;

  @NonNull
  public final View valueA;

  @NonNull
  public final View valueB;

  @NonNull
  public final View valueC;

  private CartV5TotalSkeletonBinding(@NonNull ShimmerFrameLayout rootView, @NonNull View blockA,
      @NonNull View blockB, @NonNull View keyA, @NonNull View keyB, @NonNull View keyC,
      @NonNull View valueA, @NonNull View valueB, @NonNull View valueC) {
    this.rootView = rootView;
    this.blockA = blockA;
    this.blockB = blockB;
    this.keyA = keyA;
    this.keyB = keyB;
    this.keyC = keyC;
    this.valueA = valueA;
    this.valueB = valueB;
    this.valueC = valueC;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartV5TotalSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartV5TotalSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent, if given, only supplies layout params, and
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.cart_v5_total_skeleton, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartV5TotalSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the view being searched for.
    missingId: {
      id = R.id.blockA;
      View blockA = ViewBindings.findChildViewById(rootView, id);
      if (blockA == null) {
        break missingId;
      }

      id = R.id.blockB;
      View blockB = ViewBindings.findChildViewById(rootView, id);
      if (blockB == null) {
        break missingId;
      }

      id = R.id.keyA;
      View keyA = ViewBindings.findChildViewById(rootView, id);
      if (keyA == null) {
        break missingId;
      }

      id = R.id.keyB;
      View keyB = ViewBindings.findChildViewById(rootView, id);
      if (keyB == null) {
        break missingId;
      }

      id = R.id.keyC;
      View keyC = ViewBindings.findChildViewById(rootView, id);
      if (keyC == null) {
        break missingId;
      }

      id = R.id.valueA;
      View valueA = ViewBindings.findChildViewById(rootView, id);
      if (valueA == null) {
        break missingId;
      }

      id = R.id.valueB;
      View valueB = ViewBindings.findChildViewById(rootView, id);
      if (valueB == null) {
        break missingId;
      }

      id = R.id.valueC;
      View valueC = ViewBindings.findChildViewById(rootView, id);
      if (valueC == null) {
        break missingId;
      }

      return new CartV5TotalSkeletonBinding((ShimmerFrameLayout) rootView, blockA, blockB, keyA,
          keyB, keyC, valueA, valueB, valueC);
    }
    // Builds the message from the resource name of the first id not found; no later ids are
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
