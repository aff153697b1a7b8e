/*
 * Command that sends the address fragment to the map screen, dropping input focus first when it is
 * held.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address

import ua.com.brisavel.app.ui.base.commands.Command

class CheckoutAddressViewModelOnItemClickedInlinedEnqueueClosure3 : Command<Any> {
    override fun execute(view: Any) {
        (view as CheckoutAddressFragment).showMapFragment()
    }
}
