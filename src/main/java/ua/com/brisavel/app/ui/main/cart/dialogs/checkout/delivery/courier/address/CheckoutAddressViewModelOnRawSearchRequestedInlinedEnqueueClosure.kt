/*
 * Command that disables the fragment's address input; a later blockInput(false) call turns it back
 * on.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address

import ua.com.brisavel.app.ui.base.commands.Command

class CheckoutAddressViewModelOnRawSearchRequestedInlinedEnqueueClosure : Command<Any> {
    override fun execute(view: Any) {
        (view as CheckoutAddressFragment).blockInput(true)
    }
}
