/*
 * Passes the stored throwable, possibly null, to the fragment's base error handling. The view must
 * be a `CartFragment`.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelHandleErrorInlinedEnqueueClosure2(
    private val t: Throwable?
) : Command<Any> {
    override fun execute(view: Any) {
        (view as CartFragment).baseHandleError(t)
    }
}
