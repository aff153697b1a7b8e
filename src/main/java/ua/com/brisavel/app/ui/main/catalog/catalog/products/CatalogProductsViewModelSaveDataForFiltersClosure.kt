/*
 * Runs the filter save only after a successful step, reporting false if either fails, true if both
 * succeed; a null callback drops results.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

internal class CatalogProductsViewModelSaveDataForFiltersClosure(
    private val callback: ((Boolean) -> Unit)?,
    private val viewModel: CatalogProductsViewModel
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (!success) callback?.invoke(false)
        else viewModel.saveFiltersRequest { saved -> if (!saved) callback?.invoke(false) else callback?.invoke(true) }
    }

}
