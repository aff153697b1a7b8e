/*
 * Command that opens the checkout phone dialog on CartFragment, passing false.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelProcessOrderPlacingInlinedEnqueueClosure2: Command<Any?> {
    override fun execute(view: Any?) {
        (view as CartFragment).showCheckoutPhoneDialog(false)
    }
}
