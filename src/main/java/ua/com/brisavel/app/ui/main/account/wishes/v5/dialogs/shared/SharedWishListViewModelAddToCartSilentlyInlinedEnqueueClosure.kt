/*
 * View command that casts the view to SharedWishListDialog and shows its preorder alert.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

import ua.com.brisavel.app.ui.base.commands.Command

class SharedWishListViewModelAddToCartSilentlyInlinedEnqueueClosure : Command<Any?> {
    override fun execute(view: Any?) {
        (view as SharedWishListDialog).showPreorderAlert()
    }
}
