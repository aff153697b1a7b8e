/*
 * Holds a throwable and, when executed, hands it to WishListFragmentV5's baseHandleError.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

import ua.com.brisavel.app.ui.base.commands.Command

class WishListViewModelV5HandleErrorInlinedEnqueueClosure(
        private val t: Throwable
) : Command<Any?> {

    override fun execute(view: Any?) {
        (view as WishListFragmentV5).baseHandleError(t)
    }

}
