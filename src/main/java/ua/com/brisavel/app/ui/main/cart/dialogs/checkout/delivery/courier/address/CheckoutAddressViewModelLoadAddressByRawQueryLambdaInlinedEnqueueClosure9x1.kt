/*
 * Command that reports a RuntimeException naming the raw query to the fragment's baseHandleError;
 * any view that is not a CheckoutAddressFragment fails the cast.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address

import ua.com.brisavel.app.ui.base.commands.Command

class CheckoutAddressViewModelLoadAddressByRawQueryLambdaInlinedEnqueueClosure9x1(private val query: String) : Command<Any> {
    override fun execute(view: Any) {
        (view as CheckoutAddressFragment).baseHandleError(
            RuntimeException("Error loading address by raw query: $query; received null")
        )
    }
}
