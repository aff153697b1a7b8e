/*
 * Wraps the skeleton_orders_history layout, whose root is a ConstraintLayout, and exposes fifteen
 * required descendants: seven ImageViews, a LinearLayout, a ConstraintLayout, a
 * ShimmerFrameLayout, three TextViews and two plain Views. Callers get an instance through
 * inflate, which inflates the layout resource and hands its root to bind, or through bind directly
 * on a view that already holds this layout. bind checks every id in a fixed order before the
 * private constructor runs, so a returned binding has no null field. An absent id surfaces as a
 * NullPointerException carrying its resource name.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import ua.com.brisavel.app.R;

/**
 * Holds no state beyond the view references, all of them final, so one instance matches exactly
 * one inflated tree.
 */
public final class SkeletonOrdersHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * ivItem1 to ivItem6 are six separate fields rather than a collection, so code that handles
     * them by position must name each one.
     */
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
    public final ImageView ivShowAll;

    /**
     * productsContainer is typed as LinearLayout, so LinearLayout methods are available on it
     * without a cast.
     */
    @NonNull
    public final LinearLayout productsContainer;

    @NonNull
    public final ConstraintLayout skeletonContent;

    @NonNull
    public final ShimmerFrameLayout skeletonWrapper;

    @NonNull
    public final TextView tvActionOrder;

    /**
     * tvDate is declared as View, not TextView, so only View methods are reachable on it without a
     * cast.
     */
    @NonNull
    public final View tvDate;

    @NonNull
    public final TextView tvPreviousOrders;

    @NonNull
    public final TextView tvShowAll;

    @NonNull
    public final View viewBackground;

    /**
     * Private so that instances exist only after bind has checked every view. The argument order
     * must match the call in bind.
     */
    private SkeletonOrdersHistoryBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final ImageView ivItem1,
            @NonNull final ImageView ivItem2,
            @NonNull final ImageView ivItem3,
            @NonNull final ImageView ivItem4,
            @NonNull final ImageView ivItem5,
            @NonNull final ImageView ivItem6,
            @NonNull final ImageView ivShowAll,
            @NonNull final LinearLayout productsContainer,
            @NonNull final ConstraintLayout skeletonContent,
            @NonNull final ShimmerFrameLayout skeletonWrapper,
            @NonNull final TextView tvActionOrder,
            @NonNull final View tvDate,
            @NonNull final TextView tvPreviousOrders,
            @NonNull final TextView tvShowAll,
            @NonNull final View viewBackground
    ) {
        this.rootView = rootView;
        this.ivItem1 = ivItem1;
        this.ivItem2 = ivItem2;
        this.ivItem3 = ivItem3;
        this.ivItem4 = ivItem4;
        this.ivItem5 = ivItem5;
        this.ivItem6 = ivItem6;
        this.ivShowAll = ivShowAll;
        this.productsContainer = productsContainer;
        this.skeletonContent = skeletonContent;
        this.skeletonWrapper = skeletonWrapper;
        this.tvActionOrder = tvActionOrder;
        this.tvDate = tvDate;
        this.tvPreviousOrders = tvPreviousOrders;
        this.tvShowAll = tvShowAll;
        this.viewBackground = viewBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SkeletonOrdersHistoryBinding inflate(@NonNull final LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root has no parent and no layout params from
        // one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkeletonOrdersHistoryBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The inflater never attaches the root, and parent only supplies layout params. The root
        // is added afterwards when attachToParent is true, and passing true with a null parent
        // fails at addView.
        final View root = inflater.inflate(R.layout.skeleton_orders_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // bind receives the layout root itself rather than the parent, because inflation was done
        // with attach set to false.
        return bind(root);
    }

    @NonNull
    public static SkeletonOrdersHistoryBinding bind(@NonNull final View rootView) {
        int id;
        // The nested ifs walk the ids from ivItem1 to viewBackground. The first lookup that
        // returns null leaves its id in id and breaks out of the labeled block, so later views are
        // never looked up and only one missing id is reported. Example: if the six items,
        // ivShowAll and productsContainer are present but skeleton_content is absent, id becomes
        // R.id.skeleton_content and the six remaining lookups are skipped.
        missingId: {
            final ImageView ivItem1 = ViewBindings.findChildViewById(rootView, R.id.ivItem1);
            if (ivItem1 != null) {
                final ImageView ivItem2 = ViewBindings.findChildViewById(rootView, R.id.ivItem2);
                if (ivItem2 != null) {
                    final ImageView ivItem3 = ViewBindings.findChildViewById(rootView, R.id.ivItem3);
                    if (ivItem3 != null) {
                        final ImageView ivItem4 = ViewBindings.findChildViewById(rootView, R.id.ivItem4);
                        if (ivItem4 != null) {
                            final ImageView ivItem5 = ViewBindings.findChildViewById(rootView, R.id.ivItem5);
                            if (ivItem5 != null) {
                                final ImageView ivItem6 = ViewBindings.findChildViewById(rootView, R.id.ivItem6);
                                if (ivItem6 != null) {
                                    final ImageView ivShowAll = ViewBindings.findChildViewById(rootView, R.id.ivShowAll);
                                    if (ivShowAll != null) {
                                        final LinearLayout productsContainer = ViewBindings.findChildViewById(rootView, R.id.productsContainer);
                                        if (productsContainer != null) {
                                            final ConstraintLayout skeletonContent = ViewBindings.findChildViewById(rootView, R.id.skeleton_content);
                                            if (skeletonContent != null) {
                                                // The ShimmerFrameLayout here is a descendant found
                                                // by id, not the root, so the root cast stays
                                                // ConstraintLayout.
                                                final ShimmerFrameLayout skeletonWrapper = ViewBindings.findChildViewById(rootView, R.id.skeleton_wrapper);
                                                if (skeletonWrapper != null) {
                                                    final TextView tvActionOrder = ViewBindings.findChildViewById(rootView, R.id.tvActionOrder);
                                                    if (tvActionOrder != null) {
                                                        final View tvDate = ViewBindings.findChildViewById(rootView, R.id.tvDate);
                                                        if (tvDate != null) {
                                                            final TextView tvPreviousOrders = ViewBindings.findChildViewById(rootView, R.id.tvPreviousOrders);
                                                            if (tvPreviousOrders != null) {
                                                                final TextView tvShowAll = ViewBindings.findChildViewById(rootView, R.id.tvShowAll);
                                                                if (tvShowAll != null) {
                                                                    final View viewBackground = ViewBindings.findChildViewById(rootView, R.id.viewBackground);
                                                                    if (viewBackground != null) {
                                                                        // Reached only when all fifteen lookups returned
                                                                        // views.
                                                                        return new SkeletonOrdersHistoryBinding((ConstraintLayout) rootView, ivItem1, ivItem2, ivItem3, ivItem4, ivItem5, ivItem6, ivShowAll, productsContainer, skeletonContent, skeletonWrapper, tvActionOrder, tvDate, tvPreviousOrders, tvShowAll, viewBackground);
                                                                    }

                                                                    id = R.id.viewBackground;
                                                                    break missingId;
                                                                }

                                                                id = R.id.tvShowAll;
                                                                break missingId;
                                                            }

                                                            id = R.id.tvPreviousOrders;
                                                            break missingId;
                                                        }

                                                        id = R.id.tvDate;
                                                        break missingId;
                                                    }

                                                    id = R.id.tvActionOrder;
                                                    break missingId;
                                                }

                                                id = R.id.skeleton_wrapper;
                                                break missingId;
                                            }

                                            id = R.id.skeleton_content;
                                            break missingId;
                                        }

                                        id = R.id.productsContainer;
                                        break missingId;
                                    }

                                    id = R.id.ivShowAll;
                                    break missingId;
                                }

                                id = R.id.ivItem6;
                                break missingId;
                            }

                            id = R.id.ivItem5;
                            break missingId;
                        }

                        id = R.id.ivItem4;
                        break missingId;
                    }

                    id = R.id.ivItem3;
                    break missingId;
                }

                id = R.id.ivItem2;
                break missingId;
            }

            // The outermost case needs no break because the labeled block ends right after it.
            id = R.id.ivItem1;
        }

        // getResourceName turns the int id into package:type/entry form, so in the example above
        // the message names id/skeleton_content.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
