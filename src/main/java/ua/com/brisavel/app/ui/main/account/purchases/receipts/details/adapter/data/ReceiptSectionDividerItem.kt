/*
 * Marks a divider between receipt sections and reports the DIVIDER view type. Since this is a
 * plain class, not a data class, equals falls back to instance identity.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.ReceiptDetailsAdapter

class ReceiptSectionDividerItem(
    private val nanoTime: Long // compared in isSameContent to tell divider instances apart
) : BaseReceiptDetailsItem {
    override val viewType: Int
        get() = ReceiptDetailsAdapter.ViewType.DIVIDER.value
    /**
     * Any two dividers are the same row. Only nanoTime separates their content: dividers built
     * with 100 and 200 differ, while two built with 100 match.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is ReceiptSectionDividerItem
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is ReceiptSectionDividerItem) return false
        return nanoTime == another.nanoTime
    }
}
