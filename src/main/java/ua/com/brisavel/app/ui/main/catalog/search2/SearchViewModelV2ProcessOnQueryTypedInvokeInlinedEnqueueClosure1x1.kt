/*
 * Queued command that puts the search screen into its content-error state. The retry action reruns
 * processOnQueryTyped for the same query with isRetry set, passing the screen's doOnSuccess as the
 * success callback.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import ua.com.brisavel.app.ui.base.commands.Command

class SearchViewModelV2ProcessOnQueryTypedInvokeInlinedEnqueueClosure1x1(
    private val viewModel: SearchViewModelV2,
    private val query: String
) : Command<Any> {
    override fun execute(view: Any) = (view as SearchFragmentV2).onContentError(doOnRetry = { doOnSuccess ->
        viewModel.processOnQueryTyped(query, isRetry = true, contentSuccessCallback = doOnSuccess)
    })
}
