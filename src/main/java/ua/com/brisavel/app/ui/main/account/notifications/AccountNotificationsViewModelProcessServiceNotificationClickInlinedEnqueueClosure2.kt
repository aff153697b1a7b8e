/*
 * Command that makes the notifications fragment open the product with the stored id. Any other
 * view makes the cast throw.
 */
package ua.com.brisavel.app.ui.main.account.notifications

import ua.com.brisavel.app.ui.base.commands.Command

class AccountNotificationsViewModelProcessServiceNotificationClickInlinedEnqueueClosure2(
    @JvmField
    val productId: String
) : Command<Any?> {

    override fun execute(view: Any?) = (view as AccountNotificationsFragment).showProduct(productId)
}
