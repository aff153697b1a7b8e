/*
 * When executed, opens product details on WishListFragmentV5 for the held product's id.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.commands.Command

class WishListViewModelV5OnProductItemClickedInlinedEnqueueClosure(
        private val product: Product
) : Command<Any?> {

    /**
     * product.id must be non-null here, because !! throws otherwise.
     */
    override fun execute(view: Any?) {
        (view as WishListFragmentV5)
                .showProductDetails(product.id!!)
    }

}
