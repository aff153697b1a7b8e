/*
 * Row item for the cancel button, carrying whether cancelling is allowed.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.OrderDetailsAdapter

data class OrderActionButton(val canCancel: Boolean) : BaseOrderRvItem {
    override val viewType: Int get() = OrderDetailsAdapter.ViewType.CANCEL_BUTTON.value

    /**
     * Identity ignores canCancel, so any two instances match here. Only isSameContent notices a
     * change of canCancel from true to false.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is OrderActionButton
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is OrderActionButton) return false
        return another.canCancel == this.canCancel
    }

}
