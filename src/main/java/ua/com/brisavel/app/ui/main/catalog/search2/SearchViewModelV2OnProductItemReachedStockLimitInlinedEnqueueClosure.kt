/*
 * Queued command that makes the search screen display its over-limit alert and carries no data.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import ua.com.brisavel.app.ui.base.commands.Command

class SearchViewModelV2OnProductItemReachedStockLimitInlinedEnqueueClosure : Command<Any> {
    override fun execute(view: Any) = (view as SearchFragmentV2).showOverLimitAlert()
}
