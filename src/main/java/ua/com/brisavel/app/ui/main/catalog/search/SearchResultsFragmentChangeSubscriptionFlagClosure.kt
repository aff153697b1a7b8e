/*
 * Receives the result of a subscription toggle for one product row. It hands the result, the prior
 * subscription state and the row position to the fragment's row update.
 */
package ua.com.brisavel.app.ui.main.catalog.search

import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.utils.Consumer

class SearchResultsFragmentChangeSubscriptionFlagClosure(
    private val item: CatalogProductItem,
    private val subscribed: Boolean,
    private val fragment: SearchResultsFragment,
    private val position: Int
) : Consumer<Boolean?> {

    override fun accept(result: Boolean?) {
        // A null result is treated as false.
        fragment.changeSubscriptionFlagUpdateItem(item, subscribed, fragment, position, (result ?: false))
    }

}
