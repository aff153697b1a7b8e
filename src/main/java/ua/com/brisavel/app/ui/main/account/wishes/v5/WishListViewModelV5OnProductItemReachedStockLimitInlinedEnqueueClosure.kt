/*
 * When executed, shows WishListFragmentV5's over-limit alert; the command carries no state.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

import ua.com.brisavel.app.ui.base.commands.Command

class WishListViewModelV5OnProductItemReachedStockLimitInlinedEnqueueClosure : Command<Any?> {

    override fun execute(view: Any?) {
        (view as WishListFragmentV5).showOverLimitAlert()
    }

}
