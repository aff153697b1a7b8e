/*
 * Reacts to the outcome of saving filter data. On success it opens a filter dialog under the
 * fragment's filter tag. On failure it reports a debug error to the host activity.
 */
package ua.com.brisavel.app.ui.main.catalog.search

import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils

internal class SearchResultsFragmentOnViewCreatedClosure5x1(
    private val fragment: SearchResultsFragment
) : (Boolean) -> Unit {

    override fun invoke(filterButton: Boolean) {
        if (filterButton) {
            FilterDialogFragment.newInstance(fragment.mFilterDialogTag)
                    .show(fragment.childFragmentManager, fragment.mFilterDialogTag)
        } else {
            // requireActivity throws if the fragment is no longer attached at this point.
            val activity = fragment.requireActivity()
            ActivityUtils.showDebugError(activity, RuntimeException("Error saving data for filters"))
        }
    }

}
