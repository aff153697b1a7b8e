/*
 * A cart list row for the active order, holding its number and status and shown under the
 * ACTIVE_ORDER view type. isSame and isSameContent tell list diffing whether a row is the same one
 * and whether it must be rebound.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.model.enums.OrderStatus
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

data class ActiveOrderItem(
    val orderNumber: String,
    val status: OrderStatus
) : BaseCartRvItem {


    override val viewType: Int get() {
        return CartAdapter.ViewType.ACTIVE_ORDER.value
    }


    /**
     * Any two ActiveOrderItem instances match, whatever their order number. A different number or
     * status shows up only in isSameContent.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is ActiveOrderItem)
            return false

        return true
    }


    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is ActiveOrderItem)
            return false

        val item = another as ActiveOrderItem
        if (item.orderNumber != orderNumber) return false
        if (item.status != status) return false

        return true
    }
}
