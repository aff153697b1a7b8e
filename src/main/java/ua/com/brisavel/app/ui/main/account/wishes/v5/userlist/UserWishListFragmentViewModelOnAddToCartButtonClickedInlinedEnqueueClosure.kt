/*
 * Command that casts the view to UserWishListFragment and shows its preorder alert, the same
 * action as the silent add command.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.userlist

import ua.com.brisavel.app.ui.base.commands.Command

class UserWishListFragmentViewModelOnAddToCartButtonClickedInlinedEnqueueClosure : Command<Any> {

    override fun execute(view: Any) {
        val fragment = view as UserWishListFragment
        fragment.showPreorderAlert()
    }

}
