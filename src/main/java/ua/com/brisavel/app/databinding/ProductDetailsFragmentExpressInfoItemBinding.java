/*
 * Wraps the product_details_fragment_express_info_item layout, exposing a Lottie animation view, a
 * chevron image and a title text as typed fields. The inflate overloads build the tree and pass
 * its root to bind, which looks up animationView, chevronView and title in that order. The binding
 * is built only when all three are found, with the root cast to ConstraintLayout; otherwise the
 * first missing id is reported in a NullPointerException.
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

import com.airbnb.lottie.LottieAnimationView;

import ua.com.brisavel.app.R;

public final class ProductDetailsFragmentExpressInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held with its Lottie type, so animation calls can be made on it without a cast.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView chevronView;

  @NonNull
  public final TextView title;

  private ProductDetailsFragmentExpressInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView chevronView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.chevronView = chevronView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsFragmentExpressInfoItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailsFragmentExpressInfoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; false keeps the inflater from attaching, so the
    // inflated root itself is what reaches bind.
    View root = inflater.inflate(R.layout.product_details_fragment_express_info_item, parent, false);
    // attachToParent set to true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsFragmentExpressInfoItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.animationView;
      // The lookup takes its type from this variable, so a view with this id but another class
      // fails with a ClassCastException rather than being reported as missing.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.chevronView;
      ImageView chevronView = ViewBindings.findChildViewById(rootView, id);
      if (chevronView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProductDetailsFragmentExpressInfoItemBinding((ConstraintLayout) rootView,
          animationView, chevronView, title);
    }
    // Example: if animationView and chevronView exist but title does not, id ends as R.id.title
    // and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
