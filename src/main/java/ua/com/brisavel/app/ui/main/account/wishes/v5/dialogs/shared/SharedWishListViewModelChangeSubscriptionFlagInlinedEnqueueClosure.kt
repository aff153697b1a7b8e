/*
 * View command that shows the dialog's subscription alert for the item's product id, passing the
 * literal "ERR" when the id is null.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishProductItem

class SharedWishListViewModelChangeSubscriptionFlagInlinedEnqueueClosure(
    private val item: WishProductItem
) : Command<Any?> {
    override fun execute(view: Any?) {
        (view as SharedWishListDialog)
            .showSubscriptionAlert(item.productId ?: "ERR")
    }
}
