/*
 * Holds one user wish list and, when executed, asks WishListFragmentV5 to show that list.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.ui.base.commands.Command

class WishListViewModelV5OnListClickedInlinedEnqueueClosure(
        private val list: UserWishList
) : Command<Any?> {

    override fun execute(view: Any?) {
        (view as WishListFragmentV5).showUserList(list)
    }

}
