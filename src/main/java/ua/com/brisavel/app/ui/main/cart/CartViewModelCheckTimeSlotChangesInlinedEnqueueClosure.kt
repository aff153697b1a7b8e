/*
 * Scrolls the CartFragment view to the time slot, then shows the time-slot alert dialog; any other
 * view type throws ClassCastException.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelCheckTimeSlotChangesInlinedEnqueueClosure : Command<Any> {
    override fun execute(view: Any) {
        val fragment = view as CartFragment
        fragment.apply {
            scrollToTimeSlot()
            showTimeSlotAlertDialog()
        }
    }
}
