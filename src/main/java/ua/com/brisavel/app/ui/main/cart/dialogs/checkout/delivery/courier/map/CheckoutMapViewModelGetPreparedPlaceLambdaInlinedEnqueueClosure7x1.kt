/*
 * Command that, when run against a CheckoutMapFragment, passes the stored resource's error to
 * baseHandleError; any other view fails the cast.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.map

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.ui.base.commands.Command

class CheckoutMapViewModelGetPreparedPlaceLambdaInlinedEnqueueClosure7x1(
    private val addressDataResource: Resource<*>
) : Command<Any> {

    override fun execute(view: Any) {
        (view as CheckoutMapFragment).baseHandleError(addressDataResource.error)
    }
}
