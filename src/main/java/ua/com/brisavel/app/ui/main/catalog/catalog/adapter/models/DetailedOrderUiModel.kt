/*
 * Wraps a dated sales-history entry as an OrdersHistoryAdapter row with view type 3. It is matched
 * by date like ArchivedOrderUiModel, but as a different type the two never match each other.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models

import ua.com.brisavel.app.model.SalesHistoryByDate
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.ordersHistoryList.OrdersHistoryAdapter

data class DetailedOrderUiModel(
    val entity: SalesHistoryByDate,
) : OrdersHistoryAdapter.Item{

    override fun isSame(another: RecyclerViewItem): Boolean {
        return when {
            another !is DetailedOrderUiModel -> false
            entity.date != another.entity.date -> false
            else -> true
        }
    }

    override val viewType: Int
        get() = 3

    /**
     * Returning true means a matched row is never redrawn because its content changed.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return true
    }
}
