/*
 * Holds the ordering and receiving phone values shown in the order details phone row, tagged with
 * the PHONE_ITEM view type.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.OrderDetailsAdapter

data class OrderPhoneRowItem(
    val phoneOrdering: Any?,
    val phoneReceiving: Any?
) : BaseOrderRvItem {
    /**
     * Identity is decided by type alone, so any two phone rows match here. Only isSameContent,
     * which compares both Any? values with equals, tells them apart.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is OrderPhoneRowItem
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is OrderPhoneRowItem) return false
        if (another.phoneOrdering != phoneOrdering) return false
        if (another.phoneReceiving != phoneReceiving) return false
        return true
    }

    override val viewType: Int get() = OrderDetailsAdapter.ViewType.PHONE_ITEM.value
}
