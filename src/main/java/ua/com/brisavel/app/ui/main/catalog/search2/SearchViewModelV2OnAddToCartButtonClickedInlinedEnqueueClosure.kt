/*
 * Queued command that shows the search screen's preorder alert and carries no data.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import ua.com.brisavel.app.ui.base.commands.Command

class SearchViewModelV2OnAddToCartButtonClickedInlinedEnqueueClosure : Command<Any> {
    override fun execute(view: Any) = (view as SearchFragmentV2).showPreorderAlert()
}
