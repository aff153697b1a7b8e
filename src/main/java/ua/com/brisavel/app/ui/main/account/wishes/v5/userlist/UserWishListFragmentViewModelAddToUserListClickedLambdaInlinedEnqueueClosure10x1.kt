/*
 * Command holding a product; when executed on the UserWishListFragment view, it opens the dialog
 * for adding that product to a user list.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.userlist

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.commands.Command

class UserWishListFragmentViewModelAddToUserListClickedLambdaInlinedEnqueueClosure10x1(
    private val product: Product
) : Command<Any> {

    override fun execute(view: Any) {
        val fragment = view as UserWishListFragment
        fragment.showAddToUserListDialog(product)
    }
}
