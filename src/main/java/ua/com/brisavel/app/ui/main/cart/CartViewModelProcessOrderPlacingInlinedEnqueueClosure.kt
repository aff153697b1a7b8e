/*
 * Command that asks the CartFragment view to request order confirmation.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelProcessOrderPlacingInlinedEnqueueClosure : Command<Any?> {
    override fun execute(view: Any?) {
        (view as CartFragment).askConfirmation()
    }
}
