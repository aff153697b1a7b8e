/*
 * Asks the order details screen to call the manager at the captured phone number.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import ua.com.brisavel.app.ui.base.commands.Command

class OrderViewModelOnInfoRowItemClickedLambdaInlinedEnqueueClosure15x1(private val phoneNumber: String) : Command<Any> {
    override fun execute(view: Any) {
        (view as OrderDetailsFragmentV5).callManager(phoneNumber)
    }
}
