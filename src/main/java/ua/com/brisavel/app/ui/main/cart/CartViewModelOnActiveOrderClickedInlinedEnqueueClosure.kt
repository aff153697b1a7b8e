/*
 * Command that makes the cart fragment show the order with the captured order number.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelOnActiveOrderClickedInlinedEnqueueClosure(private val orderNumber: String) : Command<Any?> {
    override fun execute(view: Any?) = (view as CartFragment).showOrder(orderNumber)
}
