/*
 * Reacts to the outcome of saving filter data: on success it opens the filter dialog, otherwise it
 * reports a debug error.
 */
package ua.com.brisavel.app.ui.main.home.offer

import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils

internal class OfferDetailsFragmentInitUIClosure6x1(private val fragment: OfferDetailsFragment) : (Boolean) -> Unit {

    override fun invoke(isSaved: Boolean) {
        if (isSaved) {
            val filterDialog = FilterDialogFragment.newInstance(fragment.mFilterDialogTag)
            // The dialog is shown on the child fragment manager under the same tag it was created
            // with.
            filterDialog.show(fragment.childFragmentManager, fragment.mFilterDialogTag)
        } else {
            ActivityUtils.showDebugError(
                    fragment.requireActivity(),
                    RuntimeException("Error saving data for filters")
            )
        }
    }
}
