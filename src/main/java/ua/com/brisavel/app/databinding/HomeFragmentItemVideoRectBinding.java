/*
 * Wraps the rectangular video item layout: an ExoPlayer PlayerView, a preview image, a title, and
 * a sound icon inside a FrameLayout, under a ConstraintLayout root. Callers obtain it through
 * inflate or bind. bind looks up the five children in order and constructs the holder only when
 * all are found, otherwise throwing with the first missing id.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import ua.com.brisavel.app.R;

public final class HomeFragmentItemVideoRectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView soundIcon;

  @NonNull
  public final FrameLayout soundLayout;

  @NonNull
  public final TextView title;

  /**
   * The player view from ExoPlayer's UI module; this binding only holds the reference and attaches
   * no player to it.
   */
  @NonNull
  public final PlayerView videoView;

  private HomeFragmentItemVideoRectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView previewImage, @NonNull ImageView soundIcon,
      @NonNull FrameLayout soundLayout, @NonNull TextView title, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.soundIcon = soundIcon;
    this.soundLayout = soundLayout;
    this.title = title;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentItemVideoRectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentItemVideoRectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; attachment is the explicit addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment_item_video_rect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentItemVideoRectBinding bind(@NonNull View rootView) {
    // Holds the id under lookup. For example, if previewImage, soundIcon and soundLayout are found
    // but title is not, the break leaves R.id.title here and videoView is never looked up.
    int id;
    missingId: {
      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.soundIcon;
      ImageView soundIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundIcon == null) {
        break missingId;
      }

      id = R.id.soundLayout;
      FrameLayout soundLayout = ViewBindings.findChildViewById(rootView, id);
      if (soundLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new HomeFragmentItemVideoRectBinding((ConstraintLayout) rootView, previewImage,
          soundIcon, soundLayout, title, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
