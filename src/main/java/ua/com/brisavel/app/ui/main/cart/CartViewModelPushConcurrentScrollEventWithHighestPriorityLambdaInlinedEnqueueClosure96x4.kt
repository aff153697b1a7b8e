/*
 * Command that scrolls the CartFragment to the time slot section; the view must be a CartFragment.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelPushConcurrentScrollEventWithHighestPriorityLambdaInlinedEnqueueClosure96x4: Command<Any?> {
    override fun execute(view: Any?) {
        (view as CartFragment).scrollToTimeSlot()
    }
}
