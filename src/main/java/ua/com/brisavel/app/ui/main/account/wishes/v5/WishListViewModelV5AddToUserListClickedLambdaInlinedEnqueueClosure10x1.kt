/*
 * Holds one product and, when executed, opens the add-to-user-list dialog for it on
 * WishListFragmentV5.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.commands.Command

class WishListViewModelV5AddToUserListClickedLambdaInlinedEnqueueClosure10x1(
        private val product: Product
) : Command<Any?> {

    override fun execute(view: Any?) {
        (view as WishListFragmentV5).showAddToUserListDialog(product)
    }

}
