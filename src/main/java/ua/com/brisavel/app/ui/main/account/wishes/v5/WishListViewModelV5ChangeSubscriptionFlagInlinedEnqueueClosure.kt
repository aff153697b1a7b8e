/*
 * When executed, shows WishListFragmentV5's subscription alert for the held item's product id.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishProductItem

class WishListViewModelV5ChangeSubscriptionFlagInlinedEnqueueClosure(
    private val item: WishProductItem
) : Command<Any?> {

    /**
     * A null productId is sent as the fixed text "ERR" instead of throwing.
     */
    override fun execute(view: Any?) {
        (view as WishListFragmentV5)
            .showSubscriptionAlert(
                productId = item.productId ?: "ERR"
            )
    }
}
