/*
 * Command that calls CartFragment.scrollToToExpressHeader; the view must be a CartFragment or the
 * cast throws.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelPushConcurrentScrollEventWithHighestPriorityLambdaInlinedEnqueueClosure96x2: Command<Any?> {
    override fun execute(view: Any?) {
        (view as CartFragment).scrollToToExpressHeader()
    }
}
