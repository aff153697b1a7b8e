/*
 * Consumer that publishes a product looked up by SKU as a success Resource; a null product is
 * still reported as success, with no data.
 */
package ua.com.brisavel.app.ui.product.v5

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.utils.Consumer

class ProductDetailsViewModelV5GetProductBySkuClosure internal constructor(
    private val result: MediatorLiveData<Resource<Product>>
) : Consumer<Product?> {
    override fun accept(t: Product?) { result.value = Resource.success(t) }
}
