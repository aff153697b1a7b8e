/*
 * Acts on the outcome of saving filter data: on success it opens a new filter dialog in the
 * fragment's child fragment manager under the fragment's filter dialog tag, on failure it reports
 * a debug error to the activity.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils

class FilterDialogResultHandler(
    private val fragment: SearchFragmentV2
) : Function1<Boolean, Unit> {
    override fun invoke(ok: Boolean) {
        if (ok) {
            FilterDialogFragment.newInstance(fragment.mFilterDialogTag)
                .show(fragment.childFragmentManager, fragment.mFilterDialogTag)
        } else {
            ActivityUtils.showDebugError(
                fragment.requireActivity(),
                RuntimeException("Error saving data for filters")
            )
        }
    }
}
