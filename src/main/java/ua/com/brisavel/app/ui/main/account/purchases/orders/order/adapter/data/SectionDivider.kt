/*
 * Marks a divider row between sections of the order details list, matched as a row by type alone
 * and as content by its nanoTime stamp.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.OrderDetailsAdapter

data class SectionDivider(val nanoTime: Long): BaseOrderRvItem {
    override val viewType: Int get() = OrderDetailsAdapter.ViewType.DIVIDER.value
    override fun isSame(another: RecyclerViewItem) = another is SectionDivider
    /**
     * Equal content needs equal stamps, so a divider given a new stamp is redrawn.
     */
    override fun isSameContent(another: RecyclerViewItem) = if (another is SectionDivider){
        another.nanoTime == nanoTime
    }else false
}
