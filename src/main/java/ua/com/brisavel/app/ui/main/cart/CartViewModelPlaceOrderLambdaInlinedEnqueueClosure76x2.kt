/*
 * Command that shows checkout success on the cart fragment. It passes null when the resource, its
 * data or its order is missing.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.model.CheckoutResponseModel
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelPlaceOrderLambdaInlinedEnqueueClosure76x2(private val checkoutResponseResource: Resource<CheckoutResponseModel>?) : Command<Any?> {
    override fun execute(view: Any?) = (view as CartFragment).showCheckoutSuccess(checkoutResponseResource?.data?.order)
}
