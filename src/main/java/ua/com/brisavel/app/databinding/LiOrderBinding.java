/*
 * Holds typed references to the views of the li_order layout: a ConstraintLayout root with six
 * ImageViews, a LinearLayout products container, two TextViews and a background View. Both inflate
 * overloads inflate the layout and pass its root to bind. bind can also be called on a view tree
 * that is already inflated. It looks up each child by id and hands them all to the private
 * constructor. Every field is final and set only in that constructor, so an instance keeps
 * pointing at the same views.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class LiOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItem1;

  @NonNull
  public final ImageView ivItem2;

  @NonNull
  public final ImageView ivItem3;

  @NonNull
  public final ImageView ivItem4;

  @NonNull
  public final ImageView ivItem5;

  @NonNull
  public final ImageView ivItem6;

  @NonNull
  public final LinearLayout productsContainer;

  @NonNull
  public final TextView tvActionOrder;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final View viewBackground;

  private LiOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItem1,
      @NonNull ImageView ivItem2, @NonNull ImageView ivItem3, @NonNull ImageView ivItem4,
      @NonNull ImageView ivItem5, @NonNull ImageView ivItem6,
      @NonNull LinearLayout productsContainer, @NonNull TextView tvActionOrder,
      @NonNull TextView tvDate, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.ivItem1 = ivItem1;
    this.ivItem2 = ivItem2;
    this.ivItem3 = ivItem3;
    this.ivItem4 = ivItem4;
    this.ivItem5 = ivItem5;
    this.ivItem6 = ivItem6;
    this.productsContainer = productsContainer;
    this.tvActionOrder = tvActionOrder;
    this.tvDate = tvDate;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without layout params from any container and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach. This makes inflate
    // return the layout root rather than the parent, which is the view bind expects. The attach
    // happens by hand below, and a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.li_order, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiOrderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivItem1;
      // findChildViewById returns null when no view below rootView has this id. Assigning the
      // result to ImageView casts it, so a view of another class with this id throws
      // ClassCastException instead.
      ImageView ivItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem1 == null) {
        break missingId;
      }

      id = R.id.ivItem2;
      ImageView ivItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem2 == null) {
        break missingId;
      }

      id = R.id.ivItem3;
      ImageView ivItem3 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem3 == null) {
        break missingId;
      }

      id = R.id.ivItem4;
      ImageView ivItem4 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem4 == null) {
        break missingId;
      }

      id = R.id.ivItem5;
      ImageView ivItem5 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem5 == null) {
        break missingId;
      }

      id = R.id.ivItem6;
      ImageView ivItem6 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem6 == null) {
        break missingId;
      }

      id = R.id.productsContainer;
      LinearLayout productsContainer = ViewBindings.findChildViewById(rootView, id);
      if (productsContainer == null) {
        break missingId;
      }

      id = R.id.tvActionOrder;
      TextView tvActionOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvActionOrder == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // Every lookup has passed at this point. The cast still requires the layout root itself to
      // be a ConstraintLayout; any other root class throws ClassCastException.
      return new LiOrderBinding((ConstraintLayout) rootView, ivItem1, ivItem2, ivItem3, ivItem4,
          ivItem5, ivItem6, productsContainer, tvActionOrder, tvDate, viewBackground);
    }
    // Reached only through a break, with id holding the first lookup that failed in field order.
    // For example, if ivItem1 and ivItem2 were found but ivItem3 was not, id is R.id.ivItem3.
    // getResourceName turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
