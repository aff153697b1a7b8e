/*
 * Error row for lists, placed at the start or end edge, optionally with a retry button and action.
 */
package ua.com.brisavel.app.ui.base.recyclerView.items

import ua.com.brisavel.app.ui.main.catalog.ordersHistoryList.OrdersHistoryAdapter

class ErrorItem(
        val message: String,
        val error: Throwable? = null,
        val retryButtonText: String? = null,
        val retryAction: (()-> Unit)? = null,
        val edge: Edge = Edge.END
) : RecyclerViewItem, OrdersHistoryAdapter.Item {

    enum class Edge {
        START, END
    }

    override val viewType: Int
        get() = 102

    /**
     * Identity is the edge alone, so an error replacing another at the same edge updates that row
     * in place.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another is ErrorItem) {
            return (edge == another.edge)
        }
        return false
    }

    /**
     * Message, action, button text and error are each compared with equals; any difference rebinds
     * the row.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another is ErrorItem) {
            return when {
                message != another.message -> false
                retryAction != another.retryAction -> false
                retryButtonText != another.retryButtonText -> false
                error != another.error -> false
                else -> true
            }
        }
        return false
    }
}
