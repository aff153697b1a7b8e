/*
 * Wraps the preorder_payment_pair_item layout, a ConstraintLayout showing one title and one value
 * text view. The inflate methods build the tree and pass its root to bind. bind finds title first
 * and then value among the root's descendants, and builds the holder only when both exist;
 * otherwise it throws a NullPointerException naming the missing id.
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

public final class PreorderPaymentPairItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView value;

    private PreorderPaymentPairItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView title, @NonNull TextView value) {
        this.rootView = rootView;
        this.title = title;
        this.value = value;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreorderPaymentPairItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreorderPaymentPairItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only lends layout parameters; addView
        // then attaches the row, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.preorder_payment_pair_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreorderPaymentPairItemBinding bind(@NonNull View rootView) {
        // Each missing view breaks out of the block; its id is then reported.
        int id;
        missingId: {
            // If both views are absent, title is reported because it is looked up first.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout.
            return new PreorderPaymentPairItemBinding((ConstraintLayout) rootView, title, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
