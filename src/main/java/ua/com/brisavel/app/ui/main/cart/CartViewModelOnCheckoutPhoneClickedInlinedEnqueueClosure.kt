/*
 * Command that shows the checkout phone dialog on the cart fragment, passing the captured
 * receivingAnother flag.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelOnCheckoutPhoneClickedInlinedEnqueueClosure(private val receivingAnother: Boolean) : Command<Any?> {
    override fun execute(view: Any?) = (view as CartFragment).showCheckoutPhoneDialog(receivingAnother)
}
