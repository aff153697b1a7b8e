/*
 * Passes the captured Throwable to the order details screen's base error handler, casting the
 * untyped view first.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import ua.com.brisavel.app.ui.base.commands.Command

class OrderViewModelHandleErrorInlinedEnqueueClosure(private val t: Throwable) : Command<Any> {
    override fun execute(view: Any) {
        (view as OrderDetailsFragmentV5).baseHandleError(t)
    }
}
