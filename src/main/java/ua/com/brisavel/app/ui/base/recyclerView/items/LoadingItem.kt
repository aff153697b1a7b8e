/*
 * Loading indicator row whose identity is only its edge, so two loaders differ only when one is at
 * the start and the other at the end.
 */
package ua.com.brisavel.app.ui.base.recyclerView.items

import ua.com.brisavel.app.ui.main.catalog.ordersHistoryList.OrdersHistoryAdapter

class LoadingItem(private val edge: Edge = Edge.END) : RecyclerViewItem, OrdersHistoryAdapter.Item {

    enum class Edge {
        START, END
    }

    override val viewType: Int
        get() = 101

    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another is LoadingItem) {
            return edge == another.edge
        }
        return false
    }

    /**
     * Always true, so a matching loader is never rebound.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return true
    }
}
