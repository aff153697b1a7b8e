/*
 * Refreshes the filter dialog's context if one is currently found, ignoring the success flag.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

internal class FilterDialogUpdateCallback(
    private val fragment: CatalogProductsFragmentV5
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        fragment.findFilterDialogOrNull()?.onUpdateFiltersContext()
    }
}
