/*
 * Demo list row for the orders-history adapter, reporting view type 4; identity is decided by id
 * alone and content equality by text alone, so a row with the same id but new text counts as the
 * same row with changed content.
 */
package ua.com.brisavel.app.ui.main.catalog.ordersHistory.demo

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.ordersHistoryList.OrdersHistoryAdapter

data class DemoUiModel(
        val id: Int,
        val text: String
) : OrdersHistoryAdapter.Item {
    override val viewType: Int
        get() = 4

    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is DemoUiModel
                && id == another.id
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return another is DemoUiModel
                && text == another.text
    }
}
