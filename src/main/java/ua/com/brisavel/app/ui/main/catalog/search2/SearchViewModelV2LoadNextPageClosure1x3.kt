/*
 * Fills analytics parameters for a search with the query as the search term and a flag telling
 * whether results were found. The state is read through the AtomicReference when the closure is
 * invoked, so whatever state was stored last is used.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

import java.util.concurrent.atomic.AtomicReference

internal class SearchViewModelV2LoadNextPageClosure1x3(
    private val newState: AtomicReference<SearchViewModelV2.State?>
) : (ParametersBuilder) -> Unit {
    override fun invoke(builder: ParametersBuilder) {
        // Both the state and its searchQuery must be non-null; otherwise this throws
        // NullPointerException.
        builder.param(FirebaseAnalytics.Param.SEARCH_TERM, newState.get()!!.searchQuery!!)
        // "yes" when any catalog or product was found, otherwise "no"
        builder.param("search_result", when {
            !newState.get()!!.searchCatalogs.isNullOrEmpty() -> "так"
            // Products are checked only when catalogs are null or empty, e.g. zero catalogs and
            // three products still gives the first value.
            !newState.get()!!.searchProducts.isNullOrEmpty() -> "так"
            else -> "ні"
        })
    }
}
