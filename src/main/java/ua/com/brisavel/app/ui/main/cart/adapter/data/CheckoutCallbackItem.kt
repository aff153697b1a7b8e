/*
 * A checkout callback row that carries only a description and its colour, drawn under
 * CHECKOUT_CALLBACK.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

data class CheckoutCallbackItem(
    override val description: Any,
    override val descriptionColor: Int
) : BaseCheckoutRvItem(description, descriptionColor) {

    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is CheckoutCallbackItem)
            return false

        return true
    }


    /**
     * Content equality is exactly the base description and colour check, because this row adds no
     * fields of its own.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is CheckoutCallbackItem)
            return false

        return checkContentSame(another)
    }

    override val viewType: Int get() {
        return CartAdapter.ViewType.CHECKOUT_CALLBACK.value
    }
}
