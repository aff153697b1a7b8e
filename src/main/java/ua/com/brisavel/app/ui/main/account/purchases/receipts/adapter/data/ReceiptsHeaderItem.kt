/*
 * Date header row whose date string is both its identity and its only content; as a data class,
 * equal dates also give equal keys in ReceiptsAdapter's titlesMap.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.ReceiptsAdapter

data class ReceiptsHeaderItem(
    val date: String
) : BaseReceiptAdapterItem {

    override val viewType: Int get() = ReceiptsAdapter.ViewType.HEADER.value
    override fun isSame(another: RecyclerViewItem): Boolean =
        if (another !is ReceiptsHeaderItem) false
        else !(another.date != date)

    override fun isSameContent(another: RecyclerViewItem): Boolean = isSame(another)
}
