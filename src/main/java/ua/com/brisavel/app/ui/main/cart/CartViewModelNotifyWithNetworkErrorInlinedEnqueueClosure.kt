/*
 * Command that shows the network error alert on the view, which must be a CartFragment or the cast
 * throws.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelNotifyWithNetworkErrorInlinedEnqueueClosure : Command<Any?> {
    override fun execute(view: Any?) = (view as CartFragment).showNetworkErrorAlert()
}
