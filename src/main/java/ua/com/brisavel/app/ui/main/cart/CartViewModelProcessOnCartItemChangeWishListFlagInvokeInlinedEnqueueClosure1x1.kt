/*
 * Command that calls selectWishLists on the cart fragment for the captured product item.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem

class CartViewModelProcessOnCartItemChangeWishListFlagInvokeInlinedEnqueueClosure1x1(private val productItem: ProductItem) : Command<Any?> {
    override fun execute(view: Any?) {
        (view as CartFragment).selectWishLists(productItem)
    }
}
