/*
 * Command that opens product details on WishListSearchFragment for the captured product's ID. A
 * null ID throws NullPointerException through the !! operator.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.commands.Command

class WishListSearchViewModelOnProductItemClickedInlinedEnqueueClosure(private val product: Product) : Command<Any> {
    override fun execute(view: Any) {
        (view as WishListSearchFragment).showProductDetails(product.id!!)
    }
}
