/*
 * Callback for the news half of a two-part load. It marks news as finished and records whether it
 * failed, then hands all four flags and the caller's callback to the view model's completion
 * check.
 */
package ua.com.brisavel.app.ui.main.account.notifications

import java.util.concurrent.atomic.AtomicReference

internal class AccountNotificationsViewModelLoadAllClosure(
    private val newsCompleted: AtomicReference<Boolean?>,
    private val newsError: AtomicReference<Boolean?>,
    private val serviceCompleted: AtomicReference<Boolean?>,
    private val viewModel: AccountNotificationsViewModel,
    private val serviceError: AtomicReference<Boolean?>,
    private val callback: ((success: Boolean) -> Unit)?
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        newsCompleted.set(true)
        // Stores failure, not success: success=false sets newsError to true.
        newsError.set(!success)
        viewModel.loadAllCheckCompletion(
            newsCompleted, serviceCompleted, newsError, serviceError, callback
        )
    }
}
