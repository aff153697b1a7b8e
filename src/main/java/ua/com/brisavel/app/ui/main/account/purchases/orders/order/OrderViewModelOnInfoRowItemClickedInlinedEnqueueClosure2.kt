/*
 * Tells the order details screen to launch maps. The command carries no data.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import ua.com.brisavel.app.ui.base.commands.Command

class OrderViewModelOnInfoRowItemClickedInlinedEnqueueClosure2 : Command<Any> {
    override fun execute(view: Any) {
        (view as OrderDetailsFragmentV5).launchMaps()
    }
}
