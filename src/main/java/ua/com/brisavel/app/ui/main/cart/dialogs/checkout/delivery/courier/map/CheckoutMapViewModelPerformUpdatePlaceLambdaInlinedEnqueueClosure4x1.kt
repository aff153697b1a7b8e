/*
 * Command that hands the held resource's error to CheckoutMapFragment.baseHandleError; the view
 * must be that fragment, or the cast throws.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.map

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.ui.base.commands.Command

class CheckoutMapViewModelPerformUpdatePlaceLambdaInlinedEnqueueClosure4x1(
    private val resource: Resource<*>
) : Command<Any> {

    override fun execute(view: Any) {
        (view as CheckoutMapFragment).baseHandleError(resource.error)
    }
}
