/*
 * Command that scrolls the cart list to the top; the view must be a CartFragment.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelPushConcurrentScrollEventWithHighestPriorityLambdaInlinedEnqueueClosure96x1: Command<Any?> {
    override fun execute(view: Any?) {
        (view as CartFragment).scrollToTop()
    }
}
