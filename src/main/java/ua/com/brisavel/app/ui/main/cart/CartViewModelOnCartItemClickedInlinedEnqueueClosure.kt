/*
 * Command that opens the item's product details on the cart fragment, passing "UNDEFINED" when the
 * item has no id.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem

class CartViewModelOnCartItemClickedInlinedEnqueueClosure(private val item: ProductItem) : Command<Any?> {
    override fun execute(view: Any?) = (view as CartFragment).showProductDetails(item.id ?: "UNDEFINED")
}
