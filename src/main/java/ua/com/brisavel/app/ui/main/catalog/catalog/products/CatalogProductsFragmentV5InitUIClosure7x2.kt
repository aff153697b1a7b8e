/*
 * Handles the result of saving filter data. On success it shows a new filter dialog in the
 * fragment's child fragment manager, using the fragment's filter tag both to create and to show
 * it. On failure it reports a debug error on the hosting activity.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils

internal class CatalogProductsFragmentV5InitUIClosure7x2(
    private val fragment: CatalogProductsFragmentV5
) : (Boolean) -> Unit {
    override fun invoke(dataSaved: Boolean) {
        if (dataSaved) {
            FilterDialogFragment.newInstance(fragment.mFilterDialogTag)
                .apply {
                    show(
                        fragment.childFragmentManager,
                        fragment.mFilterDialogTag
                    )
                }
        } else {
            ActivityUtils.showDebugError(
                fragment.requireActivity(),
                RuntimeException("Error saving data for filters")
            )
        }
    }
}
