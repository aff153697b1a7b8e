/*
 * Command that puts the notifications fragment into its content-error state and ties its retry
 * action to the view model's loadAll.
 */
package ua.com.brisavel.app.ui.main.account.notifications

import ua.com.brisavel.app.ui.base.commands.Command

class AccountNotificationsViewModelLoadAllCheckCompletionInlinedEnqueueClosure(private val viewModel: AccountNotificationsViewModel) : Command<Any?> {

    override fun execute(view: Any?) {
        // Retrying reloads everything and runs doOnSuccess only when loading succeeded
        (view as AccountNotificationsFragment).onContentError { doOnSuccess ->
            viewModel.loadAll { success ->
                if (success)
                    doOnSuccess()
            }
        }
    }
}
