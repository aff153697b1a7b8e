/*
 * Data for the FAQ row. Any FaqItem matches any other as the same row, and it counts as changed
 * only when one of its two flags differs.
 */
package ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.OrderAcceptedAdapter

data class FaqItem(
    val showExpressButton: Boolean,
    val showDeliveryButton: Boolean
) : BaseOrderAcceptedItem {
    override val viewType: Int get() {
        return OrderAcceptedAdapter.ViewType.FAQ.value
    }

    /**
     * Identity ignores both flags.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return (another is FaqItem)
    }

    /**
     * Compares the same two properties that the data class's equals compares.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is FaqItem) return false
        if (another.showExpressButton != showExpressButton) return false
        if (another.showDeliveryButton != showDeliveryButton) return false
        return true
    }
}
