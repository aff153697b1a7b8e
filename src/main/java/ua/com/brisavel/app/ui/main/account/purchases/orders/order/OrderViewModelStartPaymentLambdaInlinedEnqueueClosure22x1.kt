/*
 * Deferred command: when executed, it casts the given view to OrderDetailsFragmentV5 and starts
 * payment for the captured order.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.ui.base.commands.Command

class OrderViewModelStartPaymentLambdaInlinedEnqueueClosure22x1(private val order: Order) : Command<Any> {
    override fun execute(view: Any) {
        (view as OrderDetailsFragmentV5).startPayment(order)
    }
}
