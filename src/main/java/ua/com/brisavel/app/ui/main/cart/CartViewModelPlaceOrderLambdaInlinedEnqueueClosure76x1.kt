/*
 * Command that opens the preorder payment screen on the cart fragment with a nullable order and a
 * non-null preorder.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelPlaceOrderLambdaInlinedEnqueueClosure76x1(private val order: Order?, private val preorder: Order) : Command<Any?> {
    override fun execute(view: Any?) = (view as CartFragment).showPreorderPaymentScreen(order, preorder)
}
