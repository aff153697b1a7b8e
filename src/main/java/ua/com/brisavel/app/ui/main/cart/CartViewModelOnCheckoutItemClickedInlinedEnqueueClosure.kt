/*
 * Command that shows the checkout callback dialog on the view, which must be a CartFragment.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelOnCheckoutItemClickedInlinedEnqueueClosure : Command<Any?> {
    override fun execute(view: Any?) {
        (view as CartFragment).showCheckoutCallbackDialog()
    }
}
