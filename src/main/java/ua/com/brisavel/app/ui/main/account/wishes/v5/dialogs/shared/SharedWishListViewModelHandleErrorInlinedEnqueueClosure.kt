/*
 * View command that hands the stored throwable to the dialog's baseHandleError for display or
 * handling.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

import ua.com.brisavel.app.ui.base.commands.Command

class SharedWishListViewModelHandleErrorInlinedEnqueueClosure(
    private val t: Throwable
) : Command<Any?> {
    override fun execute(view: Any?) {
        (view as SharedWishListDialog).baseHandleError(t)
    }
}
