/*
 * Describes a discount row in the receipt details list: a key label and a styled value. It reports
 * the DISCOUNT view type and answers the list's identity and content checks.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data

import android.text.SpannableString

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.ReceiptDetailsAdapter
import ua.com.brisavel.app.utils.isEqualTo

data class ReceiptDiscountItem(
    val key: String,
    val value: SpannableString,
    val firstItem: Boolean = false
) : BaseReceiptDetailsItem {
    override val viewType: Int
        get() = ReceiptDetailsAdapter.ViewType.DISCOUNT.value

    /**
     * Any other discount item counts as the same row, whatever its key, so changes appear only
     * through isSameContent.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is ReceiptDiscountItem
    }

    /**
     * Content matches only when key, value and firstItem all agree. The value is compared through
     * isEqualTo rather than plain equals.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is ReceiptDiscountItem) return false
        if (another.key != key) return false
        if (!another.value.isEqualTo(value)) return false
        if (another.firstItem != firstItem) return false
        return true
    }
}
