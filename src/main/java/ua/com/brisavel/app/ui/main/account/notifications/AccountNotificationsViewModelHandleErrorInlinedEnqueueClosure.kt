/*
 * Command that passes the stored error to the notifications fragment's base error handling when
 * run.
 */
package ua.com.brisavel.app.ui.main.account.notifications

import ua.com.brisavel.app.ui.base.commands.Command

class AccountNotificationsViewModelHandleErrorInlinedEnqueueClosure(
    @JvmField
    val t: Throwable
) : Command<Any?> {

    override fun execute(view: Any?) = (view as AccountNotificationsFragment).baseHandleError(t)
}
