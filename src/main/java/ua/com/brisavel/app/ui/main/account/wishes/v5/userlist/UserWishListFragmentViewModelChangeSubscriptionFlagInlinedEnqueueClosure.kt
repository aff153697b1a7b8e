/*
 * Command that asks the UserWishListFragment view to show the subscription alert for the stored
 * item's product.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.userlist

import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishProductItem

class UserWishListFragmentViewModelChangeSubscriptionFlagInlinedEnqueueClosure(
    private val item: WishProductItem
) : Command<Any> {

    override fun execute(view: Any) {
        val fragment = view as UserWishListFragment
        // A null productId is replaced by the literal "ERR", so the alert always receives a
        // non-null id.
        fragment.showSubscriptionAlert(
            item.productId ?: "ERR"
        )
    }
}
