/*
 * Command that moves the address fragment to the map screen; any view that is not a
 * CheckoutAddressFragment fails the cast.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address

import ua.com.brisavel.app.ui.base.commands.Command

class CheckoutAddressViewModelLoadAddressByRawQueryLambdaInlinedEnqueueClosure9x2 : Command<Any> {
    override fun execute(view: Any) {
        with(view as CheckoutAddressFragment) {
            showMapFragment()
        }
    }
}
