/*
 * Binds the li_alphabet_letter layout to a holder with its ConstraintLayout root and one required
 * letter text view. inflate creates the tree and passes it to bind; bind looks up letter by ID,
 * throws a NullPointerException with the resource name when it is missing, and otherwise returns
 * the holder whose fields are fixed from then on.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class LiAlphabetLetterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView letter;

  private LiAlphabetLetterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView letter) {
    this.rootView = rootView;
    this.letter = letter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiAlphabetLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached, leaving its
    // placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiAlphabetLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.li_alphabet_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiAlphabetLetterBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.letter;
      TextView letter = ViewBindings.findChildViewById(rootView, id);
      if (letter == null) {
        break missingId;
      }

      return new LiAlphabetLetterBinding((ConstraintLayout) rootView, letter);
    }
    // For a missing letter the message reads Missing required view with ID: followed by a name of
    // the form package:id/letter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
