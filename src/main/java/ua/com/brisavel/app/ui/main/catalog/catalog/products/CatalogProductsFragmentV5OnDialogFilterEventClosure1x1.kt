/*
 * When the dialog reports saved data, asks the view model to save filter data, passing a callback
 * that refreshes the open filter dialog.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

internal class CatalogProductsFragmentV5OnDialogFilterEventClosure1x1(
    private val fragment: CatalogProductsFragmentV5
) : (Boolean) -> Unit {
    override fun invoke(dataSaved: Boolean) {
        if (dataSaved) {
            fragment.mViewModel.saveDataForFilters(FilterDialogUpdateCallback(fragment))
        }
    }
}
