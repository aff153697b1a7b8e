/*
 * Casts the given view to WishListFragmentV5 and shows its preorder alert.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

import ua.com.brisavel.app.ui.base.commands.Command

class WishListViewModelV5AddToCartSilentlyInlinedEnqueueClosure : Command<Any?> {

    override fun execute(view: Any?) {
        (view as WishListFragmentV5).showPreorderAlert()
    }

}
