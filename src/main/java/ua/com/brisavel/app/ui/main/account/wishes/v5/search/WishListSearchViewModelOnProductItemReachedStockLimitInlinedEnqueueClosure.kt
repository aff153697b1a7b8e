/*
 * Command that, run against the view, casts it to WishListSearchFragment and shows the over-limit
 * alert.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search

import ua.com.brisavel.app.ui.base.commands.Command

class WishListSearchViewModelOnProductItemReachedStockLimitInlinedEnqueueClosure : Command<Any> {
    override fun execute(view: Any) {
        (view as WishListSearchFragment).showOverLimitAlert()
    }
}
