/*
 * Wraps the order_total_row layout, a CardView that holds the order total rows, in an object whose
 * public fields point at its cards, row containers, text views and detail RecyclerView. Both
 * inflate methods build the view tree from the layout and pass its root to bind. bind looks up
 * each required child by id and constructs the holder only if every lookup succeeds; otherwise it
 * throws a NullPointerException naming the first id that was not found. The holder keeps no state
 * beyond these final view references, and getRoot returns the same CardView that cvOrderRow
 * exposes.
 */
package ua.com.brisavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.brisavel.app.R;

public final class OrderTotalRowBinding implements ViewBinding {

    /**
     * The layout root handed to bind; it is the same object stored in cvOrderRow.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final CardView cvOrderRow;

    @NonNull
    public final LinearLayout deliveryPriceRow;

    @NonNull
    public final LinearLayout details;

    @NonNull
    public final LinearLayout discountsAmountRow;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final RecyclerView rvOrderTotalDetails;

    @NonNull
    public final TextView tvDeliveryPriceTitle;

    @NonNull
    public final TextView tvDeliveryPriceValue;

    @NonNull
    public final TextView tvDiscountsAmountTitle;

    @NonNull
    public final TextView tvDiscountsAmountValue;

    @NonNull
    public final TextView tvNProductsTitle;

    @NonNull
    public final TextView tvNProductsValue;

    @NonNull
    public final TextView tvOrderTotalMoney;

    @NonNull
    public final TextView tvOrderTotalMoneyTitle;

    @NonNull
    public final TextView tvPriceHint;

    /**
     * Private, so instances come only from bind, after every view has been resolved and checked.
     */
    private OrderTotalRowBinding(@NonNull CardView rootView, @NonNull ConstraintLayout constraintLayout,
            @NonNull CardView cvOrderRow, @NonNull LinearLayout deliveryPriceRow,
            @NonNull LinearLayout details, @NonNull LinearLayout discountsAmountRow,
            @NonNull TextView itemTitle, @NonNull RecyclerView rvOrderTotalDetails,
            @NonNull TextView tvDeliveryPriceTitle, @NonNull TextView tvDeliveryPriceValue,
            @NonNull TextView tvDiscountsAmountTitle, @NonNull TextView tvDiscountsAmountValue,
            @NonNull TextView tvNProductsTitle, @NonNull TextView tvNProductsValue,
            @NonNull TextView tvOrderTotalMoney, @NonNull TextView tvOrderTotalMoneyTitle,
            @NonNull TextView tvPriceHint) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.cvOrderRow = cvOrderRow;
        this.deliveryPriceRow = deliveryPriceRow;
        this.details = details;
        this.discountsAmountRow = discountsAmountRow;
        this.itemTitle = itemTitle;
        this.rvOrderTotalDetails = rvOrderTotalDetails;
        this.tvDeliveryPriceTitle = tvDeliveryPriceTitle;
        this.tvDeliveryPriceValue = tvDeliveryPriceValue;
        this.tvDiscountsAmountTitle = tvDiscountsAmountTitle;
        this.tvDiscountsAmountValue = tvDiscountsAmountValue;
        this.tvNProductsTitle = tvNProductsTitle;
        this.tvNProductsValue = tvNProductsValue;
        this.tvOrderTotalMoney = tvOrderTotalMoney;
        this.tvOrderTotalMoneyTitle = tvOrderTotalMoneyTitle;
        this.tvPriceHint = tvPriceHint;
    }

    /**
     * Narrows the ViewBinding return type to CardView, so callers get the card without a cast.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root receives no layout parameters from a container and is
     * not attached anywhere.
     */
    @NonNull
    public static OrderTotalRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderTotalRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the inflated card itself rather
        // than the parent. The parent, if given, only supplies layout parameters, and attaching is
        // done by hand below. When attachToParent is true the parent must not be null, since
        // addView is called on it.
        View root = inflater.inflate(R.layout.order_total_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderTotalRowBinding bind(@NonNull View rootView) {
        // Each missing view breaks out of the block; its id is then reported.
        int id;
        // id always holds the id of the last lookup attempted, so after a break it names the view
        // that was missing. Lookups run in a fixed order, so if several views are absent only the
        // first one in this sequence is reported.
        missingId: {
            id = R.id.constraintLayout;
            // findChildViewById searches the descendants of rootView, not rootView itself. It
            // yields null when rootView is not a ViewGroup, which makes this first lookup fail and
            // reports constraintLayout.
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            // The card row is the root itself, so it needs no lookup and can never be the missing
            // view; the cast throws ClassCastException if the root is not a CardView.
            CardView cvOrderRow = (CardView) rootView;

            id = R.id.deliveryPriceRow;
            LinearLayout deliveryPriceRow = ViewBindings.findChildViewById(rootView, id);
            if (deliveryPriceRow == null) {
                break missingId;
            }

            id = R.id.details;
            LinearLayout details = ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.discountsAmountRow;
            LinearLayout discountsAmountRow = ViewBindings.findChildViewById(rootView, id);
            if (discountsAmountRow == null) {
                break missingId;
            }

            id = R.id.itemTitle;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.rvOrderTotalDetails;
            RecyclerView rvOrderTotalDetails = ViewBindings.findChildViewById(rootView, id);
            if (rvOrderTotalDetails == null) {
                break missingId;
            }

            id = R.id.tv_delivery_price_title;
            TextView tvDeliveryPriceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveryPriceTitle == null) {
                break missingId;
            }

            id = R.id.tv_delivery_price_value;
            TextView tvDeliveryPriceValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveryPriceValue == null) {
                break missingId;
            }

            id = R.id.tv_discounts_amount_title;
            TextView tvDiscountsAmountTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountsAmountTitle == null) {
                break missingId;
            }

            id = R.id.tvDiscountsAmountValue;
            TextView tvDiscountsAmountValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountsAmountValue == null) {
                break missingId;
            }

            id = R.id.tv_n_products_title;
            TextView tvNProductsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNProductsTitle == null) {
                break missingId;
            }

            id = R.id.tv_n_products_value;
            TextView tvNProductsValue = ViewBindings.findChildViewById(rootView, id);
            if (tvNProductsValue == null) {
                break missingId;
            }

            id = R.id.tv_order_total_money;
            TextView tvOrderTotalMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderTotalMoney == null) {
                break missingId;
            }

            id = R.id.tvOrderTotalMoneyTitle;
            TextView tvOrderTotalMoneyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderTotalMoneyTitle == null) {
                break missingId;
            }

            id = R.id.tvPriceHint;
            TextView tvPriceHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceHint == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned a view; the root is passed twice,
            // once as rootView and once as cvOrderRow.
            return new OrderTotalRowBinding((CardView) rootView, constraintLayout, cvOrderRow,
                    deliveryPriceRow, details, discountsAmountRow, itemTitle, rvOrderTotalDetails,
                    tvDeliveryPriceTitle, tvDeliveryPriceValue, tvDiscountsAmountTitle,
                    tvDiscountsAmountValue, tvNProductsTitle, tvNProductsValue, tvOrderTotalMoney,
                    tvOrderTotalMoneyTitle, tvPriceHint);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so a missing
        // price hint yields a message ending in id/tvPriceHint, which points straight at the
        // layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
