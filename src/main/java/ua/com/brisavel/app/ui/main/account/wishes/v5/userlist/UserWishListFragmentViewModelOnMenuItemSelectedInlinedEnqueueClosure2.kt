/*
 * Command without data that calls closeAfterDeletion on the UserWishListFragment view.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.userlist

import ua.com.brisavel.app.ui.base.commands.Command

class UserWishListFragmentViewModelOnMenuItemSelectedInlinedEnqueueClosure2 : Command<Any> {

    override fun execute(view: Any) {
        val fragment = view as UserWishListFragment
        fragment.closeAfterDeletion()
    }

}
