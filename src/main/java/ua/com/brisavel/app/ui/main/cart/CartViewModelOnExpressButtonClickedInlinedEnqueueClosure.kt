/*
 * Command that launches the express pickup cart on the view, which must be a CartFragment.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelOnExpressButtonClickedInlinedEnqueueClosure : Command<Any?> {
    override fun execute(view: Any?) {
        (view as CartFragment).launchExpressPickupCart()
    }
}
