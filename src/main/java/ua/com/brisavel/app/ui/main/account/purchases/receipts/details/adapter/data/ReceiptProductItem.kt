/*
 * Holds one purchased product row of the receipt details list: name, image, quantity, styled
 * prices and amounts, unit, volume and a divider flag. It reports the PRODUCT_ITEM view type and
 * answers the list's identity and content checks. Identity goes by type alone, and content is
 * checked field by field.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data

import android.text.SpannableString

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.ReceiptDetailsAdapter
import ua.com.brisavel.app.utils.isEqualTo

data class ReceiptProductItem(
    val productId: String,
    val productName: String,
    val imageUrl: String?,
    val piecedItem: Boolean,
    val count: Double,
    val price: SpannableString,
    val oldPrice: SpannableString?,
    val amount: SpannableString,
    val oldAmount: SpannableString?,
    val hasOldPrice: Boolean,
    val unit: String?,
    val volume: String?,
    val showDivider: Boolean
) : BaseReceiptDetailsItem {

    override val viewType: Int
        get() = ReceiptDetailsAdapter.ViewType.PRODUCT_ITEM.value

    /**
     * Every product item matches every other one here, even with a different productId, so row
     * identity is decided by type only.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is ReceiptProductItem
    }

    /**
     * All thirteen fields must agree, and the first mismatch returns false.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is ReceiptProductItem) return false
        if (productId != another.productId) return false
        if (productName != another.productName) return false
        if (imageUrl != another.imageUrl) return false
        if (piecedItem != another.piecedItem) return false
        // Because count is a Double compared with !=, 1.0 and 1.0000001 count as different
        // content.
        if (count != another.count) return false
        if (!price.isEqualTo(another.price)) return false
        // oldPrice and oldAmount may be null, so isEqualTo is called here on a nullable receiver.
        if (!oldPrice.isEqualTo(another.oldPrice)) return false
        if (!oldAmount.isEqualTo(another.oldAmount)) return false
        if (!amount.isEqualTo(another.amount)) return false
        if (hasOldPrice != another.hasOldPrice) return false
        if (unit != another.unit) return false
        if (volume != another.volume) return false
        if (showDivider != another.showDivider) return false
        return true
    }
}
