/*
 * A checkout payment-type row with a description, its colour and an isBlocked flag that defaults
 * to false, drawn under CHECKOUT_PAYMENT_TYPE.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

data class CheckoutPaymentItem(
    override val description: Any,
    override val descriptionColor: Int,
    val isBlocked: Boolean = false
) : BaseCheckoutRvItem(description, descriptionColor) {

    /**
     * Any two payment rows count as the same row. Field differences surface only in isSameContent.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is CheckoutPaymentItem)
            return false

        return true
    }


    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is CheckoutPaymentItem)
            return false

        // Checks the blocked flag before the base fields, so toggling it alone marks the content
        // as changed.
        if (another.isBlocked != isBlocked) return false
        return checkContentSame(another)
    }

    override val viewType: Int get() {
        return CartAdapter.ViewType.CHECKOUT_PAYMENT_TYPE.value
    }
}
