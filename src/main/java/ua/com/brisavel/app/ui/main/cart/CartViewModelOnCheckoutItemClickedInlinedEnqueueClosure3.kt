/*
 * Command that shows the payment type dialog on the view, which must be a CartFragment.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelOnCheckoutItemClickedInlinedEnqueueClosure3 : Command<Any?> {
    override fun execute(view: Any?) = (view as CartFragment).showPaymentTypeDialog()
}
