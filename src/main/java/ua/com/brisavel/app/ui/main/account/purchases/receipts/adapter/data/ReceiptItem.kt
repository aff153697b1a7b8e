/*
 * Row model for one receipt that holds its display strings plus the raw Receipt, which the receipt
 * property exposes for navigation.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.data

import android.text.SpannableString

import ua.com.brisavel.app.model.Receipt
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.ReceiptsAdapter
import ua.com.brisavel.app.utils.isEqualTo

data class ReceiptItem(
    val id: String,
    val date: String,
    val time: String,
    val sum: SpannableString,
    private val _raw: Receipt
) : BaseReceiptAdapterItem {

    val receipt: Receipt get() = _raw

    override val viewType: Int get() = ReceiptsAdapter.ViewType.RECEIPT.value
    /**
     * Identity rests on id alone, while changes to date, time or sum are left to isSameContent.
     */
    override fun isSame(another: RecyclerViewItem): Boolean =
        if (another !is ReceiptItem) false
        else !(another.id != id)

    /**
     * Compares only the displayed fields and ignores id and the raw receipt; sum is compared with
     * isEqualTo rather than equals.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is ReceiptItem) return false
        if (date != another.date) return false
        if (time != another.time) return false
        if (!sum.isEqualTo(another.sum)) return false
        return true
    }
}
