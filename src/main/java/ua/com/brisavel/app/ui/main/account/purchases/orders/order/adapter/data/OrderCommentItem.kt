/*
 * Row item holding a comment's text for the order details list.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.OrderDetailsAdapter

data class OrderCommentItem(val text: String) : BaseOrderRvItem {

    override val viewType: Int get() = OrderDetailsAdapter.ViewType.COMMENT_ITEM.value

    /**
     * Any two comment items match by identity. Their content matches only when the text strings
     * are equal.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is OrderCommentItem
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is OrderCommentItem) return false
        return !(another.text != this.text)
    }

}
