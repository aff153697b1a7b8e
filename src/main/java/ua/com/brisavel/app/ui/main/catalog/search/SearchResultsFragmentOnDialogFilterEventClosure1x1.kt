/*
 * When the event reports true, saves filter data in the view model and then refreshes the open
 * filter dialog, if one exists; false does nothing.
 */
package ua.com.brisavel.app.ui.main.catalog.search

internal class SearchResultsFragmentOnDialogFilterEventClosure1x1(
    private val fragment: SearchResultsFragment
) : (Boolean) -> Unit {

    override fun invoke(filterButton: Boolean) {
        if (filterButton) {
            fragment.mViewModel.saveDataForFilters {
                fragment.findFilterDialogOrNull()?.onUpdateFiltersContext()
            }
        }
    }

}
