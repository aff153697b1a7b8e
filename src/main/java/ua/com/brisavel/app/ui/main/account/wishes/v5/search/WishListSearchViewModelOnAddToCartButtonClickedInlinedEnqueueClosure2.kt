/*
 * Command that holds a product, a navigation source string and a position. When it runs, it opens
 * the add-to-cart dialog on WishListSearchFragment with exactly those values. A view of any other
 * type fails the cast with ClassCastException.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.commands.Command

class WishListSearchViewModelOnAddToCartButtonClickedInlinedEnqueueClosure2(private val product: Product,
                                                                            private val navigationSource: String,
                                                                            private val position: Int) : Command<Any> {
    override fun execute(view: Any) {
        (view as WishListSearchFragment).showAddToCartDialog(product, navigationSource, position)
    }
}
