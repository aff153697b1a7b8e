/*
 * Wraps the preorder_payment_product_item layout, a ConstraintLayout row with title, label, unit,
 * price and total text, a divider view and two guidelines. The inflate methods build the tree and
 * hand its root to bind. bind resolves the eight children in a fixed order and returns a holder
 * only when all are present; the first absent one is named in a NullPointerException. After
 * construction the holder is just a set of final references to those views.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class PreorderPaymentProductItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so the layout may use any view class for the divider.
     */
    @NonNull
    public final View divider;

    /**
     * Guidelines draw nothing but are still required children; removing either from the layout
     * makes bind throw.
     */
    @NonNull
    public final Guideline guideLeft;

    @NonNull
    public final Guideline guideRight;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView total;

    @NonNull
    public final TextView unit;

    private PreorderPaymentProductItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull View divider, @NonNull Guideline guideLeft, @NonNull Guideline guideRight,
            @NonNull TextView label, @NonNull TextView price, @NonNull TextView title,
            @NonNull TextView total, @NonNull TextView unit) {
        this.rootView = rootView;
        this.divider = divider;
        this.guideLeft = guideLeft;
        this.guideRight = guideRight;
        this.label = label;
        this.price = price;
        this.title = title;
        this.total = total;
        this.unit = unit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root gets no layout parameters from a container and stays detached.
     */
    @NonNull
    public static PreorderPaymentProductItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreorderPaymentProductItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the row itself; attachment, when asked
        // for, happens through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.preorder_payment_product_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreorderPaymentProductItemBinding bind(@NonNull View rootView) {
        // Each missing view breaks out of the block; its id is then reported.
        int id;
        // The order below decides which id is reported when several views are missing. divider is
        // checked first and unit last, so a layout lacking both price and unit reports price.
        missingId: {
            id = R.id.divider;
            // findChildViewById only searches the children of a ViewGroup root, so a root that is
            // not a ViewGroup fails here and reports divider.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.guideLeft;
            Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
            if (guideLeft == null) {
                break missingId;
            }

            id = R.id.guideRight;
            Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
            if (guideRight == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.total;
            TextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
                break missingId;
            }

            id = R.id.unit;
            TextView unit = ViewBindings.findChildViewById(rootView, id);
            if (unit == null) {
                break missingId;
            }

            return new PreorderPaymentProductItemBinding((ConstraintLayout) rootView, divider,
                    guideLeft, guideRight, label, price, title, total, unit);
        }
        // id still holds the lookup that failed, and getResourceName gives its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
