/*
 * Queued command that makes the search screen clear its current search request.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import ua.com.brisavel.app.ui.base.commands.Command

class SearchViewModelV2OnClearRequestButtonClickedInlinedEnqueueClosure : Command<Any> {

    override fun execute(view: Any) = (view as SearchFragmentV2).clearSearchRequest()
}
