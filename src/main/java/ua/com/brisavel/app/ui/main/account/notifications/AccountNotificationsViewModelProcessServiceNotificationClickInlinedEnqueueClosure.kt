/*
 * Command that makes the notifications fragment open the order with the stored number. Any other
 * view makes the cast throw.
 */
package ua.com.brisavel.app.ui.main.account.notifications

import ua.com.brisavel.app.ui.base.commands.Command

class AccountNotificationsViewModelProcessServiceNotificationClickInlinedEnqueueClosure(
    @JvmField
    val orderNumber: String
) : Command<Any?> {

    override fun execute(view: Any?) = (view as AccountNotificationsFragment).showOrder(orderNumber)
}
