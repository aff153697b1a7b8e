/*
 * Edit button row with flags for dividers above and below, plus a nanoTime value that
 * isSameContent also compares.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.OrderDetailsAdapter

data class OrderEditButton(val nanoTime: Long,
                           val showTopDivider: Boolean,
                           val showBottomDivider: Boolean) : BaseOrderRvItem {
    override val viewType: Int get() = OrderDetailsAdapter.ViewType.EDIT_BUTTON.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is OrderEditButton
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is OrderEditButton) return false
        // Two instances with the same divider flags but different nanoTime values differ in
        // content. A new nanoTime alone is therefore enough to mark this row as changed.
        return !(another.nanoTime != this.nanoTime ||
                another.showTopDivider != this.showTopDivider ||
                another.showBottomDivider != this.showBottomDivider)
    }
}
