/*
 * Queued command that shows the search screen's subscription alert for one captured product item.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchProductItem

class SearchViewModelV2ChangeSubscriptionFlagInlinedEnqueueClosure(private val item: SearchProductItem) : Command<Any> {
    /**
     * A null productId is replaced by the literal "ERR", so the alert always gets a non-null id.
     */
    override fun execute(view: Any) = (view as SearchFragmentV2).showSubscriptionAlert(item.productId ?: "ERR")
}
