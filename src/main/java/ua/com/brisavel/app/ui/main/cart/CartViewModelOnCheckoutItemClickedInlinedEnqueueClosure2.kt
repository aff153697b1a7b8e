/*
 * Command that shows the checkout delivery dialog on the view, which must be a CartFragment.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelOnCheckoutItemClickedInlinedEnqueueClosure2 : Command<Any?> {
    override fun execute(view: Any?) {
        (view as CartFragment).showCheckoutDeliveryDialog()
    }
}
