/*
 * View command that opens the dialog's add-to-cart dialog for the product. It passes along the
 * navigation source and list position captured when the command was built.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.commands.Command

class SharedWishListViewModelOnAddToCartButtonClickedInlinedEnqueueClosure2(
    private val product: Product,
    private val navigationSource: String,
    private val position: Int
) : Command<Any?> {
    override fun execute(view: Any?) {
        (view as SharedWishListDialog).showAddToCartDialog(product, navigationSource, position)
    }
}
