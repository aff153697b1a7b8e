/*
 * Command that scrolls the CartFragment to its first unavailable item; the view must be a
 * CartFragment.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelPushConcurrentScrollEventWithHighestPriorityLambdaInlinedEnqueueClosure96x3 : Command<Any?> {
    override fun execute(view: Any?) {
        (view as CartFragment).scrollToFirstUnavailable()
    }
}
