/*
 * Command that re-enables the fragment's address input first, then tells the view model to switch
 * to the not-found state.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address

import ua.com.brisavel.app.ui.base.commands.Command

class CheckoutAddressViewModelLoadAddressByRawQueryLambdaInlinedEnqueueClosure9x3(private val model: CheckoutAddressViewModel) : Command<Any> {
    override fun execute(view: Any) {
        (view as CheckoutAddressFragment).blockInput(false)
        model.switchToNotFound()
    }
}
