/*
 * Holds the totals row of the order details list: item count, prices, discount lines, preformatted
 * span texts and flags for which parts to show. The adapter renders it by the TOTAL_ITEM view
 * type, treats any two totals items as one row, and compares their fields to decide whether the
 * row needs redrawing.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data

import android.text.SpannableString

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.OrderDetailsAdapter

data class OrderTotalItem(
    var goodsQuantity: Int,
    var goodsPrice: Double,
    var discounts: List<DiscountUiModel>,
    var orderPrice: Double,
    var showPriceHint: Boolean,
    var showDeliveryPrice: Boolean,
    var showDiscountsAmount: Boolean,
    var discountsAmount: SpannableString?,
    var deliveryPrice: SpannableString?,
    var finalPrice: SpannableString,
    var hasFinalStatus: Boolean
):BaseOrderRvItem {

    override val viewType: Int get() = OrderDetailsAdapter.ViewType.TOTAL_ITEM.value
    /**
     * Any OrderTotalItem matches any other, whatever its fields, so a changed total counts as the
     * same row with new content.
     */
    override fun isSame(another: RecyclerViewItem) = another is OrderTotalItem
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is OrderTotalItem) return false
        another.let {
            if (goodsQuantity != it.goodsQuantity) return false
            if (goodsPrice != it.goodsPrice) return false
            // Passes when every discount of the other item is found in this list, in any order.
            if (!discounts.containsAll(it.discounts))return false
            if (orderPrice != it.orderPrice) return false
            if (showPriceHint != it.showPriceHint) return false
            if (showDeliveryPrice != it.showDeliveryPrice) return false
            if (showDiscountsAmount != it.showDiscountsAmount) return false
            if (discountsAmount != it.discountsAmount) return false
            if (deliveryPrice != it.deliveryPrice) return false
            if (finalPrice != it.finalPrice) return false
            return hasFinalStatus == it.hasFinalStatus
        }
    }

    /**
     * One discount line of the totals row: its key, its formatted value and whether it is the
     * first line.
     */
    class DiscountUiModel(
        val key: String,
        val value: SpannableString,
        val firstItem: Boolean = false
    )
}
