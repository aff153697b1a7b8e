/*
 * Wraps the tab_bar_hint_fragment layout, whose root is a ConstraintLayout, and exposes four
 * required descendants: hintSurface, hintText, the FrameLayout hintView and wishListHintTriangle.
 * Both inflate overloads end in bind. bind looks up the four views in that order and either
 * returns a fully populated binding or throws a NullPointerException naming the first absent id.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class TabBarHintFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * hintSurface and wishListHintTriangle are typed as plain View, so only View methods apply to
     * them without a cast.
     */
    @NonNull
    public final View hintSurface;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final FrameLayout hintView;

    @NonNull
    public final View wishListHintTriangle;

    private TabBarHintFragmentBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final View hintSurface,
            @NonNull final TextView hintText,
            @NonNull final FrameLayout hintView,
            @NonNull final View wishListHintTriangle
    ) {
        this.rootView = rootView;
        this.hintSurface = hintSurface;
        this.hintText = hintText;
        this.hintView = hintView;
        this.wishListHintTriangle = wishListHintTriangle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabBarHintFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent and no attachment, so the returned root has no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabBarHintFragmentBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The root is attached after inflation so that bind gets the root view. Passing true with
        // a null parent fails at addView.
        final View root = inflater.inflate(R.layout.tab_bar_hint_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static TabBarHintFragmentBinding bind(@NonNull final View rootView) {
        int id;
        // Each lookup is guarded by the previous one, and the first null stores its id and exits
        // the labeled block. Example: hintSurface and hintText found but hintView absent sets id
        // to R.id.hintView and skips the triangle lookup.
        missingId: {
            final View hintSurface = ViewBindings.findChildViewById(rootView, R.id.hintSurface);
            if (hintSurface != null) {
                final TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hintText);
                if (hintText != null) {
                    final FrameLayout hintView = ViewBindings.findChildViewById(rootView, R.id.hintView);
                    if (hintView != null) {
                        final View wishListHintTriangle = ViewBindings.findChildViewById(rootView, R.id.wishListHintTriangle);
                        if (wishListHintTriangle != null) {
                            // The cast to ConstraintLayout runs only after all four views were
                            // found.
                            return new TabBarHintFragmentBinding((ConstraintLayout) rootView, hintSurface, hintText, hintView, wishListHintTriangle);
                        }

                        id = R.id.wishListHintTriangle;
                        break missingId;
                    }

                    id = R.id.hintView;
                    break missingId;
                }

                id = R.id.hintText;
                break missingId;
            }

            id = R.id.hintSurface;
        }

        // In the example above, the message ends in id/hintView.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
