/*
 * Applies a picked sort method: it stores it on the fragment, updates the sort view, saves the
 * matching API request on the view model, then reloads data.
 */
package ua.com.brisavel.app.ui.main.home.offer

import ua.com.brisavel.app.ui.main.catalog.sort.data.SortMethod
import ua.com.brisavel.app.ui.main.catalog.sort.utils.asSortApiRequest

internal class OfferDetailsFragmentInitUIClosure7x1(
        private val fragment: OfferDetailsFragment
) : (SortMethod) -> Unit {

    override fun invoke(selectedSortMethod: SortMethod) {
        fragment.sortingMethod = selectedSortMethod
        fragment.updateSortView()
        // For example, CHEAP becomes a PriceSort request with asc order.
        fragment.viewModel.mLastSortRequest = selectedSortMethod.asSortApiRequest()
        fragment.reloadData()
    }
}
