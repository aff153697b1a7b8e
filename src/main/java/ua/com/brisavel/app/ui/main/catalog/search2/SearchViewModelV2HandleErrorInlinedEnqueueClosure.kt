/*
 * Queued command that forwards a captured throwable to the search screen's baseHandleError.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import ua.com.brisavel.app.ui.base.commands.Command

class SearchViewModelV2HandleErrorInlinedEnqueueClosure(private val throwable: Throwable) : Command<Any> {
    override fun execute(view: Any) = (view as SearchFragmentV2).baseHandleError(throwable)
}
