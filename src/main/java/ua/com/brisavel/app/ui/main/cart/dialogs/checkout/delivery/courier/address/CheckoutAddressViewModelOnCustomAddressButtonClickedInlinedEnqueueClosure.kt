/*
 * Command that starts the fragment's custom-address path: the location permission check, then the
 * map dialog or location onboarding.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address

import ua.com.brisavel.app.ui.base.commands.Command

class CheckoutAddressViewModelOnCustomAddressButtonClickedInlinedEnqueueClosure : Command<Any> {
    override fun execute(view: Any) {
        (view as CheckoutAddressFragment).showCustomMapDialog()
    }
}
