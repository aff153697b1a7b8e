/*
 * Carries the summary row of a receipt: goods count, goods price, an optional discount list and
 * amount, and the final price. The prices are styled text. Its content check walks these fields in
 * order and stops at the first difference.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data

import android.text.SpannableString

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.ReceiptDetailsAdapter
import ua.com.brisavel.app.utils.isEqualTo

data class ReceiptDetailsTotalItem(var goodsQuantity: Int,
                                   var goodsPrice: SpannableString,
                                   var discounts: List<ReceiptDiscountItem>? = null,
                                   var discountsAmount: SpannableString?,
                                   var finalPrice: SpannableString): BaseReceiptDetailsItem {

    override val viewType: Int get() = ReceiptDetailsAdapter.ViewType.TOTAL_ITEM.value

    /**
     * Any two total items count as the same row.
     */
    override fun isSame(another: RecyclerViewItem) = another is ReceiptDetailsTotalItem

    /**
     * A non-total item gives false at once. For example, two items with equal quantity, prices and
     * discounts but different finalPrice give false at the finalPrice check. The discounts list is
     * compared with List equality, element by element.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean = when(another) {
        is ReceiptDetailsTotalItem -> if (this.goodsQuantity != another.goodsQuantity) false
        else if (!this.goodsPrice.isEqualTo(another.goodsPrice)) false
        else if (!this.discountsAmount.isEqualTo(another.discountsAmount)) false
        else if (this.discounts != another.discounts) false
        else if (!this.finalPrice.isEqualTo(another.finalPrice)) false
        else this.finalPrice.isEqualTo(another.finalPrice)
        else -> false
    }

    enum class Param {
        TITLE,
        VALUE
    }
}
