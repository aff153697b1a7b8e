/*
 * Error consumer for the catalog-type lookup: any Throwable is wrapped in an error Resource with
 * no data and set on the shared MediatorLiveData, replacing its earlier value.
 */
package ua.com.brisavel.app.ui.product.v5

import androidx.lifecycle.MediatorLiveData
import kotlin.Pair
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.utils.Consumer

class ProductDetailsViewModelV5GetCatalogTypeClosure2 internal constructor(
    private val result: MediatorLiveData<Resource<Pair<CatalogType, CatalogCategory>>>
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        result.value = Resource.error(t!!, null)
    }
}
