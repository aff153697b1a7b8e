/*
 * Command that, when executed against the cart screen, asks CartFragment to show the wish-list
 * snack for the captured product item.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem

class CartViewModelProcessOnCartItemChangeWishListFlagInvokeLambdaInlinedEnqueueClosure2x1x1(private val productItem: ProductItem): Command<Any?> {
    override fun execute(view: Any?) {
        (view as CartFragment).showWishListSnack(productItem)
    }
}
