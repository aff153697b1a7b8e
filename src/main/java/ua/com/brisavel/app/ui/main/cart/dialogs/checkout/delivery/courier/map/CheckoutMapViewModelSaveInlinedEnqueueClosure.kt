/*
 * Command that blocks input on the CheckoutMapFragment it executes against; any other view fails
 * the cast.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.map

import ua.com.brisavel.app.ui.base.commands.Command

class CheckoutMapViewModelSaveInlinedEnqueueClosure : Command<Any> {

    override fun execute(view: Any) {
        (view as CheckoutMapFragment).blockInput()
    }
}
