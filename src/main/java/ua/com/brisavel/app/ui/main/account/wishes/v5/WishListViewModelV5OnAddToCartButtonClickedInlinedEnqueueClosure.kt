/*
 * When executed, shows WishListFragmentV5's preorder alert; it takes no arguments and carries no
 * state.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

import ua.com.brisavel.app.ui.base.commands.Command

class WishListViewModelV5OnAddToCartButtonClickedInlinedEnqueueClosure : Command<Any?> {

    override fun execute(view: Any?) {
        (view as WishListFragmentV5).showPreorderAlert()
    }

}
