/*
 * Callback for the service half of a two-part load. It marks the service part as finished and
 * records whether it failed, then runs the same completion check as the news callback.
 */
package ua.com.brisavel.app.ui.main.account.notifications

import java.util.concurrent.atomic.AtomicReference

/**
 * Constructor order differs from the news callback, but the call below still passes news flags
 * before service flags.
 */
internal class AccountNotificationsViewModelLoadAllClosure2(
    private val serviceCompleted: AtomicReference<Boolean?>,
    private val serviceError: AtomicReference<Boolean?>,
    private val newsCompleted: AtomicReference<Boolean?>,
    private val viewModel: AccountNotificationsViewModel,
    private val newsError: AtomicReference<Boolean?>,
    private val callback: ((success: Boolean) -> Unit)?
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        serviceCompleted.set(true)
        // Stores failure, not success: success=false sets serviceError to true.
        serviceError.set(!success)
        viewModel.loadAllCheckCompletion(
            newsCompleted, serviceCompleted, newsError, serviceError, callback
        )
    }
}
