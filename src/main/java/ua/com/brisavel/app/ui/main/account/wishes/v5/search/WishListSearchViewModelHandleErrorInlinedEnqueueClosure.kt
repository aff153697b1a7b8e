/*
 * Command that passes the captured throwable to the WishListSearchFragment's baseHandleError when
 * it is run against the view.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search

import ua.com.brisavel.app.ui.base.commands.Command

class WishListSearchViewModelHandleErrorInlinedEnqueueClosure(private val t: Throwable) : Command<Any> {
    override fun execute(view: Any) {
        (view as WishListSearchFragment).baseHandleError(t)
    }
}
