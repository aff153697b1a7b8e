/*
 * Queued command that, when executed, casts the view to SearchFragmentV2 and shows its preorder
 * alert.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import ua.com.brisavel.app.ui.base.commands.Command

class SearchViewModelV2AddToCartSilentlyInlinedEnqueueClosure : Command<Any> {
    override fun execute(view: Any) = (view as SearchFragmentV2).showPreorderAlert()
}
