/*
 * Describes the orders-history entry of the catalog list (an optional list of history items, a
 * total count and a loading flag) along with the diff checks the catalog adapter uses.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.CatalogAdapter
import ua.com.brisavel.app.ui.main.catalog.ordersHistoryList.OrdersHistoryAdapter

data class OrdersHistoryUiModel(
    val items: List<OrdersHistoryAdapter.Item>? = null,
    val totalCount: Int = 0,
    val isLoading: Boolean = false
) : CatalogAdapter.Item {
    
    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is OrdersHistoryUiModel
    }
    
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is OrdersHistoryUiModel) return false
        
        // The lists are compared by reference, so a new list with equal elements still counts as
        // changed content, while totalCount and isLoading are not compared at all.
        return items === another.items
    }
    
    override val viewType: Int
        get() = 1
}
