/*
 * Command that asks the CheckoutMapFragment it runs on to close the flow through requestCloseFlow.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.map

import ua.com.brisavel.app.ui.base.commands.Command

class CheckoutMapViewModelSaveInlinedEnqueueClosure2 : Command<Any> {

    override fun execute(view: Any) {
        (view as CheckoutMapFragment).requestCloseFlow()
    }
}
