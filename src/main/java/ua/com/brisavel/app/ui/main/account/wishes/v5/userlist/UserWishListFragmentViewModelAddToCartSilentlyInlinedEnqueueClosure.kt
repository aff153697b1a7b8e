/*
 * Command that casts the received view to UserWishListFragment and shows its preorder alert; a
 * view of any other type makes the cast throw.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.userlist

import ua.com.brisavel.app.ui.base.commands.Command

class UserWishListFragmentViewModelAddToCartSilentlyInlinedEnqueueClosure : Command<Any> {

    override fun execute(view: Any) {
        val fragment = view as UserWishListFragment
        fragment.showPreorderAlert()
    }
}
