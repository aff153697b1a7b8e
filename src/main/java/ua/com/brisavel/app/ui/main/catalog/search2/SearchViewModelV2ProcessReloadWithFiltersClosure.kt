/*
 * Handles the result of a filtered reload. The outcome always goes to the optional filter callback
 * first. A failure queues a content-error command whose retry reruns processReloadWithFilters with
 * isRetry set, and a success calls the optional content callback.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import ua.com.brisavel.app.ui.base.commands.Command

internal class SearchViewModelV2ProcessReloadWithFiltersClosure(
    private val filterCallback: ((Boolean) -> Unit)?,
    private val viewModel: SearchViewModelV2,
    private val contentSuccessCallback: (() -> Unit)?
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        filterCallback?.invoke(success)

        if (!success) viewModel.mCommands.enqueue(object : Command<Any> {
            // The retry passes the screen's doOnSuccess as the new content callback in place of
            // the original one.
            override fun execute(view: Any) = (view as SearchFragmentV2).onContentError(doOnRetry = { doOnSuccess ->
                viewModel.processReloadWithFilters(filterCallback, isRetry = true, contentSuccessCallback = doOnSuccess)
            })
        })
        else contentSuccessCallback?.invoke()

    }
}
