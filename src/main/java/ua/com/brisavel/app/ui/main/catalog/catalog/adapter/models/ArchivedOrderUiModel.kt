/*
 * Wraps one dated sales-history entry as an OrdersHistoryAdapter row with view type 1, and diffing
 * identifies it by its date.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models

import ua.com.brisavel.app.model.SalesHistoryByDate
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.ordersHistoryList.OrdersHistoryAdapter

data class ArchivedOrderUiModel(
    val entity: SalesHistoryByDate,
) : OrdersHistoryAdapter.Item {

    override fun isSame(another: RecyclerViewItem): Boolean {
        return when {
            another !is ArchivedOrderUiModel -> false
            entity.date != another.entity.date -> false
            else -> true
        }
    }

    override val viewType: Int
        get() = 1

    /**
     * Always true, so an entry that keeps its date is never rebound, even if other fields of
     * entity change.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return true
    }
}
