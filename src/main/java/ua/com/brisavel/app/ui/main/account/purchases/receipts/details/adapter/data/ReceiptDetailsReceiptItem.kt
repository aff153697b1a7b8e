/*
 * Models the receipt row of the details list; its only data is nanoTime.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.ReceiptDetailsAdapter

data class ReceiptDetailsReceiptItem(val nanoTime: Long): BaseReceiptDetailsItem {

    override val viewType: Int get() = ReceiptDetailsAdapter.ViewType.RECEIPT.value

    override fun isSame(another: RecyclerViewItem): Boolean = another is ReceiptDetailsReceiptItem

    /**
     * Any two receipt items are the same row, and only nanoTime decides whether their content
     * differs: for example, 5 against 7 reports a change, while 5 against 5 reports none.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is ReceiptDetailsReceiptItem) return false
        if (this.nanoTime != another.nanoTime) return false
        return true
    }
}
