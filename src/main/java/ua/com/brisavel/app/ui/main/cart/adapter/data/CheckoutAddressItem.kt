/*
 * A checkout address row with a title, a description, optional details, their colours and a
 * blocked flag, drawn under CHECKOUT_ADDRESS. Identity ignores every field, and content compares
 * all of them.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

data class CheckoutAddressItem(
    val title: Int,
    override val description: Any,
    override val descriptionColor: Int,
    val details: Any?,
    val detailsColor: Int,
    val isBlocked: Boolean
) : BaseCheckoutRvItem(description, descriptionColor) {

    /**
     * Every CheckoutAddressItem matches every other one, so the row keeps its identity while its
     * fields change.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is CheckoutAddressItem)
            return false

        return true
    }


    /**
     * Compares this class's own fields first, then the base description and colour. For example,
     * two items that differ only in isBlocked return false.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is CheckoutAddressItem)
            return false

        val item = another as CheckoutAddressItem
        if (item.title != title) return false
        if (item.details != details) return false
        if (item.detailsColor != detailsColor) return false
        if (item.isBlocked != isBlocked) return false
        return checkContentSame(another)
    }

    override val viewType: Int get() {
        return CartAdapter.ViewType.CHECKOUT_ADDRESS.value
    }
}
