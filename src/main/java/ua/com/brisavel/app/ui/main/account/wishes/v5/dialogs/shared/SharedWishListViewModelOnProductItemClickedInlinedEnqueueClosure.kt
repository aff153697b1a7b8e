/*
 * View command that opens product details for the product's id; a null id throws
 * NullPointerException when executed.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.commands.Command

class SharedWishListViewModelOnProductItemClickedInlinedEnqueueClosure(
    private val product: Product
) : Command<Any?> {
    override fun execute(view: Any?) {
        (view as SharedWishListDialog).showProductDetails(product.id!!)
    }
}
