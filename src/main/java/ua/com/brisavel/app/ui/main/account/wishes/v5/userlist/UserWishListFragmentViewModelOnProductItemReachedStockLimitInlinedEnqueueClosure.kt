/*
 * Command without data that shows the over-limit alert on the UserWishListFragment view when
 * executed.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.userlist

import ua.com.brisavel.app.ui.base.commands.Command

class UserWishListFragmentViewModelOnProductItemReachedStockLimitInlinedEnqueueClosure : Command<Any> {

    override fun execute(view: Any) {
        val fragment = view as UserWishListFragment
        fragment.showOverLimitAlert()
    }

}
