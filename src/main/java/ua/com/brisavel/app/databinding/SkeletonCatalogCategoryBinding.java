/*
 * Wraps the skeleton_catalog_category layout, whose root is a ShimmerFrameLayout, and exposes its
 * four required children as fields. Both inflate overloads end in bind. bind looks up each child
 * in turn and throws on the first absent one before any instance is built, so a returned binding
 * never holds a null field.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ua.com.brisavel.app.R;

public final class SkeletonCatalogCategoryBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    private SkeletonCatalogCategoryBinding(
            @NonNull final ShimmerFrameLayout rootView,
            @NonNull final ImageView arrow,
            @NonNull final View divider,
            @NonNull final ImageView image,
            @NonNull final TextView title
    ) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.divider = divider;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SkeletonCatalogCategoryBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkeletonCatalogCategoryBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The flag is passed as false and the root is added by hand, so bind gets the layout root
        // itself while parent still supplies layout params. Passing attachToParent true with a
        // null parent fails at addView.
        final View root = inflater.inflate(R.layout.skeleton_catalog_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SkeletonCatalogCategoryBinding bind(@NonNull final View rootView) {
        int id;
        // Lookups run in field order, and each one runs only if the previous one found its view.
        // The first null stores its id and leaves the labeled block. Example: arrow found and
        // divider absent sets id to R.id.divider and skips the image and title lookups.
        missingId: {
            final ImageView arrow = ViewBindings.findChildViewById(rootView, R.id.arrow);
            if (arrow != null) {
                final View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
                if (divider != null) {
                    final ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
                    if (image != null) {
                        final TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
                        if (title != null) {
                            // Throws ClassCastException if the root is not a ShimmerFrameLayout,
                            // even when every child was found.
                            return new SkeletonCatalogCategoryBinding((ShimmerFrameLayout) rootView, arrow, divider, image, title);
                        }

                        id = R.id.title;
                        break missingId;
                    }

                    id = R.id.image;
                    break missingId;
                }

                id = R.id.divider;
                break missingId;
            }

            id = R.id.arrow;
        }

        // getResourceName gives the package:type/entry form, so for the example above the message
        // ends in id/divider.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
