/*
 * Holds a product, navigation source and list position and, when executed, passes all three to
 * WishListFragmentV5's add-to-cart dialog.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.commands.Command

class WishListViewModelV5OnAddToCartButtonClickedInlinedEnqueueClosure2(
        private val product: Product,
        private val navigationSource: String,
        private val position: Int
) : Command<Any?> {

    override fun execute(view: Any?) {
        (view as WishListFragmentV5).showAddToCartDialog(product, navigationSource, position)
    }

}
