/*
 * Wraps the skeleton_catalog_info_block layout, whose root is a ConstraintLayout, and exposes nine
 * required descendants: six plain View containers, a ShimmerFrameLayout, an inner ConstraintLayout
 * and a TextView. Instances come only from inflate, which inflates the layout and delegates to
 * bind, or from bind on an already inflated view. bind checks every id before calling the private
 * constructor. The result is either a binding with no null field or a NullPointerException naming
 * the first absent id.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import ua.com.brisavel.app.R;

/**
 * All fields are final and assigned once, so a binding stays tied to the view tree it was bound
 * to.
 */
public final class SkeletonCatalogInfoBlockBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * container1 to container6 are typed as plain View, so only View methods are available on them
     * without a cast.
     */
    @NonNull
    public final View container1;

    @NonNull
    public final View container2;

    @NonNull
    public final View container3;

    @NonNull
    public final View container4;

    @NonNull
    public final View container5;

    @NonNull
    public final View container6;

    @NonNull
    public final ConstraintLayout skeletonContent;

    @NonNull
    public final ShimmerFrameLayout skeletonWrapper;

    @NonNull
    public final TextView tvPreviousOrders;

    private SkeletonCatalogInfoBlockBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final View container1,
            @NonNull final View container2,
            @NonNull final View container3,
            @NonNull final View container4,
            @NonNull final View container5,
            @NonNull final View container6,
            @NonNull final ConstraintLayout skeletonContent,
            @NonNull final ShimmerFrameLayout skeletonWrapper,
            @NonNull final TextView tvPreviousOrders
    ) {
        this.rootView = rootView;
        this.container1 = container1;
        this.container2 = container2;
        this.container3 = container3;
        this.container4 = container4;
        this.container5 = container5;
        this.container6 = container6;
        this.skeletonContent = skeletonContent;
        this.skeletonWrapper = skeletonWrapper;
        this.tvPreviousOrders = tvPreviousOrders;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SkeletonCatalogInfoBlockBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkeletonCatalogInfoBlockBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // attachToParent is always forwarded to the inflater as false. When it is true, the root
        // is added to parent only after inflation, and a null parent then fails at addView.
        final View root = inflater.inflate(R.layout.skeleton_catalog_info_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SkeletonCatalogInfoBlockBinding bind(@NonNull final View rootView) {
        int id;
        // The nine lookups run in a fixed order, each only after the previous view was found. The
        // first null records its id and exits the labeled block. Example: containers 1 to 5 found
        // and container6 absent sets id to R.id.container6 and skips the last three lookups.
        missingId: {
            final View container1 = ViewBindings.findChildViewById(rootView, R.id.container1);
            if (container1 != null) {
                final View container2 = ViewBindings.findChildViewById(rootView, R.id.container2);
                if (container2 != null) {
                    final View container3 = ViewBindings.findChildViewById(rootView, R.id.container3);
                    if (container3 != null) {
                        final View container4 = ViewBindings.findChildViewById(rootView, R.id.container4);
                        if (container4 != null) {
                            final View container5 = ViewBindings.findChildViewById(rootView, R.id.container5);
                            if (container5 != null) {
                                final View container6 = ViewBindings.findChildViewById(rootView, R.id.container6);
                                if (container6 != null) {
                                    final ConstraintLayout skeletonContent = ViewBindings.findChildViewById(rootView, R.id.skeleton_content);
                                    if (skeletonContent != null) {
                                        final ShimmerFrameLayout skeletonWrapper = ViewBindings.findChildViewById(rootView, R.id.skeleton_wrapper);
                                        if (skeletonWrapper != null) {
                                            final TextView tvPreviousOrders = ViewBindings.findChildViewById(rootView, R.id.tvPreviousOrders);
                                            if (tvPreviousOrders != null) {
                                                // The root is cast to ConstraintLayout only here,
                                                // after every child was found.
                                                return new SkeletonCatalogInfoBlockBinding((ConstraintLayout) rootView, container1, container2, container3, container4, container5, container6, skeletonContent, skeletonWrapper, tvPreviousOrders);
                                            }

                                            id = R.id.tvPreviousOrders;
                                            break missingId;
                                        }

                                        id = R.id.skeleton_wrapper;
                                        break missingId;
                                    }

                                    id = R.id.skeleton_content;
                                    break missingId;
                                }

                                id = R.id.container6;
                                break missingId;
                            }

                            id = R.id.container5;
                            break missingId;
                        }

                        id = R.id.container4;
                        break missingId;
                    }

                    id = R.id.container3;
                    break missingId;
                }

                id = R.id.container2;
                break missingId;
            }

            // No break is needed here because this is the last statement in the labeled block, so
            // control falls through to the throw.
            id = R.id.container1;
        }

        // The int id is turned into its full resource name, for example one ending in
        // id/container6, before the message is built.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
