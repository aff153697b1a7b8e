/*
 * Function object that, when invoked, tells the given view model to switch to history or user
 * addresses.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address

internal class CheckoutAddressViewModelClosure1x1 constructor(
    private val model: CheckoutAddressViewModel,
) : () -> Unit {
    override fun invoke() {
        model.switchToHistoryOrUserAddresses()
    }
}
