/*
 * Wraps the inflated fragment_question layout in one object with typed references to its three
 * child views. Both inflate overloads end in bind, which finds the children by ID and builds the
 * instance only when all three exist.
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

import ua.com.brisavel.app.R;

/**
 * View binding for R.layout.fragment_question. Each public field is a view that bind() found by ID
 * under the root.
 */
public final class FragmentQuestionBinding implements ViewBinding {
  /**
   * The layout's top element must be a ConstraintLayout, as bind casts the root to that type
   * before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView questionText;

  /**
   * Private, so instances come only from bind with all three views found.
   */
  private FragmentQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answerText,
      @NonNull ImageView backButton, @NonNull TextView questionText) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.backButton = backButton;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root is inflated on its own, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the layout root, not parent, is returned. attachToParent true adds it
    // below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionBinding bind(@NonNull View rootView) {
    // The first missing view ends the block and is reported by its ID.
    int id;
    missingId: {
      // If answerText and questionText are both missing, only answerText is named, since it is
      // looked up first.
      id = R.id.answerText;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      return new FragmentQuestionBinding((ConstraintLayout) rootView, answerText, backButton,
          questionText);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
