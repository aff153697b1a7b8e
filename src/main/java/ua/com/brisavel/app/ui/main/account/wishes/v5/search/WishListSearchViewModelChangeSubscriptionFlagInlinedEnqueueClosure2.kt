/*
 * Command that shows the subscription alert on WishListSearchFragment for the held search item's
 * product ID, passing "ERR" when that ID is null.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search

import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.data.WishSearchProductItem

class WishListSearchViewModelChangeSubscriptionFlagInlinedEnqueueClosure2(private val item: WishSearchProductItem) : Command<Any> {
    override fun execute(view: Any) {
        (view as WishListSearchFragment).showSubscriptionAlert(item.productId ?: "ERR")
    }
}
