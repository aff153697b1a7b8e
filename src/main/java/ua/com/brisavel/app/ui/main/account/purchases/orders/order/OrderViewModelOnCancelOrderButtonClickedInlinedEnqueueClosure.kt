/*
 * Asks the order details screen to show its cancel-order dialog.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import ua.com.brisavel.app.ui.base.commands.Command

class OrderViewModelOnCancelOrderButtonClickedInlinedEnqueueClosure : Command<Any> {
    override fun execute(view: Any) {
        (view as OrderDetailsFragmentV5).showCancelOrderDialog()
    }
}
