/*
 * Passes the captured receipt URL and number to the order details screen so it shows the digital
 * receipt.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import ua.com.brisavel.app.ui.base.commands.Command

class OrderViewModelOnInfoRowItemClickedInlinedEnqueueClosure3(
    private val url: String,
    private val number: String
) : Command<Any> {
    override fun execute(view: Any) {
        (view as OrderDetailsFragmentV5).showDigitalReceipt(url, number)
    }
}
