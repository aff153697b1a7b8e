/*
 * Consumer that turns a loaded catalog category into a Resource and sets it on the shared
 * MediatorLiveData: success with the category's type paired with the category, or an error when
 * none arrives.
 */
package ua.com.brisavel.app.ui.product.v5

import androidx.lifecycle.MediatorLiveData
import kotlin.Pair
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.model.utils.getType
import ua.com.brisavel.app.utils.Consumer

class ProductDetailsViewModelV5GetCatalogTypeClosure internal constructor(
    private val result: MediatorLiveData<Resource<Pair<CatalogType, CatalogCategory>>>
) : Consumer<CatalogCategory?> {
    override fun accept(t: CatalogCategory?) {
        // Assigning value goes through LiveData.setValue, so accept must run on the main thread.
        if (t == null) {
            result.value = Resource.error("CatalogCategory is null", null)
        } else {
            result.value = Resource.success(t.getType() to t)
        }
    }
}
