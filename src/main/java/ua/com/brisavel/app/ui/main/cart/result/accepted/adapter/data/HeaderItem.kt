/*
 * Header row with no data. Any two HeaderItem instances pass both the identity check and the
 * content check.
 */
package ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.OrderAcceptedAdapter

class HeaderItem : BaseOrderAcceptedItem {
    override val viewType: Int get() {
        return OrderAcceptedAdapter.ViewType.HEADER.value
    }

    override fun isSame(another: RecyclerViewItem): Boolean {
        return (another is HeaderItem)
    }

    /**
     * With no fields, content equality reduces to the type check in isSame.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return isSame(another)
    }
}
