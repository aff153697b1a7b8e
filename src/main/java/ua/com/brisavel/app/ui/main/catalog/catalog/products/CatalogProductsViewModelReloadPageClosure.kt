/*
 * Pushes each reloaded page resource straight into the view model's MediatorLiveData, replacing
 * its value; setting value this way must happen on the main thread.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.CatalogProductsRvItem

internal class CatalogProductsViewModelReloadPageClosure(
    private val result: MediatorLiveData<Resource<List<CatalogProductsRvItem>>>
) :
    (Resource<List<CatalogProductsRvItem>>) -> Unit {
    override fun invoke(newData: Resource<List<CatalogProductsRvItem>>) {
        result.value = newData
    }

}
