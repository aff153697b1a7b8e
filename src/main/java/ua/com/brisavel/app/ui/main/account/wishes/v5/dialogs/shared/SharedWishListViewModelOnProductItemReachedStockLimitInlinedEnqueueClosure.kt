/*
 * View command that shows the dialog's over-limit alert; the view must be a SharedWishListDialog
 * or the cast throws.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

import ua.com.brisavel.app.ui.base.commands.Command

class SharedWishListViewModelOnProductItemReachedStockLimitInlinedEnqueueClosure : Command<Any?> {
    override fun execute(view: Any?) {
        (view as SharedWishListDialog).showOverLimitAlert()
    }
}
