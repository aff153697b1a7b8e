/*
 * Command that opens the checkout delivery dialog on the CartFragment view.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelProcessOrderPlacingInlinedEnqueueClosure3: Command<Any?> {
    override fun execute(view: Any?) {
        (view as CartFragment).showCheckoutDeliveryDialog()
    }
}
