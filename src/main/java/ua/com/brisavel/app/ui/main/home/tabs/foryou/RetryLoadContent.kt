/*
 * Retry action that clears the view model's state and then reloads content, passing doOnSuccess on
 * as the success callback.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

internal class RetryLoadContent(private val viewModel: ForYouViewModel): (() -> Unit) -> Unit {
    override fun invoke(doOnSuccess: () -> Unit) {
        viewModel.clearState()
        viewModel.loadContent(
            false,
            ForwardingSuccessCallback(doOnSuccess = doOnSuccess)
        )
    }
}
