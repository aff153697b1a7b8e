/*
 * Binds the gw_number_picker_v5 layout, whose root is a LinearLayout rather than a
 * ConstraintLayout. It holds references to minus and plus frames with their images, a text view
 * inside its own frame reference, and a background view named plusBtnBg. inflate builds the tree
 * and calls bind; bind resolves seven IDs in order, and the constructor runs only once all of them
 * are found.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.gw_number_picker_v5. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class GwNumberPickerV5Binding implements ViewBinding {
  /**
   * Typed as LinearLayout, so bind throws ClassCastException if the layout's root element is of
   * another class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind does not check that the image sits inside this frame; each ID is searched independently
   * under the root.
   */
  @NonNull
  public final FrameLayout pickerMinusBtn;

  @NonNull
  public final ImageView pickerMinusBtnImage;

  @NonNull
  public final FrameLayout pickerPlusBtn;

  @NonNull
  public final ImageView pickerPlusBtnImage;

  @NonNull
  public final TextView pickerTv;

  @NonNull
  public final FrameLayout pickerTvFrame;

  /**
   * Typed only as View, so the lookup accepts any view class with this ID.
   */
  @NonNull
  public final View plusBtnBg;

  private GwNumberPickerV5Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout pickerMinusBtn, @NonNull ImageView pickerMinusBtnImage,
      @NonNull FrameLayout pickerPlusBtn, @NonNull ImageView pickerPlusBtnImage,
      @NonNull TextView pickerTv, @NonNull FrameLayout pickerTvFrame, @NonNull View plusBtnBg) {
    this.rootView = rootView;
    this.pickerMinusBtn = pickerMinusBtn;
    this.pickerMinusBtnImage = pickerMinusBtnImage;
    this.pickerPlusBtn = pickerPlusBtn;
    this.pickerPlusBtnImage = pickerPlusBtnImage;
    this.pickerTv = pickerTv;
    this.pickerTvFrame = pickerTvFrame;
    this.plusBtnBg = plusBtnBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GwNumberPickerV5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GwNumberPickerV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards keeps one path into bind; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.gw_number_picker_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GwNumberPickerV5Binding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    // A layout missing both pickerTv and plusBtnBg fails at pickerTv, the fifth lookup, so only
    // that name appears in the message.
    missingId: {
      id = R.id.pickerMinusBtn;
      FrameLayout pickerMinusBtn = ViewBindings.findChildViewById(rootView, id);
      if (pickerMinusBtn == null) {
        break missingId;
      }

      id = R.id.pickerMinusBtnImage;
      ImageView pickerMinusBtnImage = ViewBindings.findChildViewById(rootView, id);
      if (pickerMinusBtnImage == null) {
        break missingId;
      }

      id = R.id.pickerPlusBtn;
      FrameLayout pickerPlusBtn = ViewBindings.findChildViewById(rootView, id);
      if (pickerPlusBtn == null) {
        break missingId;
      }

      id = R.id.pickerPlusBtnImage;
      ImageView pickerPlusBtnImage = ViewBindings.findChildViewById(rootView, id);
      if (pickerPlusBtnImage == null) {
        break missingId;
      }

      id = R.id.pickerTv;
      TextView pickerTv = ViewBindings.findChildViewById(rootView, id);
      if (pickerTv == null) {
        break missingId;
      }

      id = R.id.pickerTvFrame;
      // Same FrameLayout type as the button frames; a view under this ID of another class throws
      // ClassCastException here on assignment.
      FrameLayout pickerTvFrame = ViewBindings.findChildViewById(rootView, id);
      if (pickerTvFrame == null) {
        break missingId;
      }

      id = R.id.plusBtnBg;
      View plusBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (plusBtnBg == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast narrows the root to match the
      // LinearLayout return type of getRoot.
      return new GwNumberPickerV5Binding((LinearLayout) rootView, pickerMinusBtn,
          pickerMinusBtnImage, pickerPlusBtn, pickerPlusBtnImage, pickerTv, pickerTvFrame, plusBtnBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
