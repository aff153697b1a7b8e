/*
 * A checkout row holding nullable ordering and receiving phone values, drawn under CHECKOUT_PHONE.
 * Unlike the other checkout rows, it does not extend BaseCheckoutRvItem.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

data class CheckoutPhoneItem(
    val phoneOrdering: Any?,
    val phoneReceiving: Any?
) : BaseCartRvItem {

    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is CheckoutPhoneItem)
            return false

        return true
    }


    /**
     * Both values are compared with equals. Two nulls count as equal, and a null against a value
     * counts as changed.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is CheckoutPhoneItem)
            return false

        val item = another as CheckoutPhoneItem
        if (item.phoneOrdering != phoneOrdering) return false
        if (item.phoneReceiving != phoneReceiving) return false
        return true
    }

    override val viewType: Int get() {
        return CartAdapter.ViewType.CHECKOUT_PHONE.value
    }
}
