/*
 * Consumer that sets the loaded product on the shared MediatorLiveData as a success Resource, even
 * when the product is null; it must run on the main thread.
 */
package ua.com.brisavel.app.ui.product.v5

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.utils.Consumer

class ProductDetailsViewModelV5GetProductClosure internal constructor(
    private val result: MediatorLiveData<Resource<Product>>
) : Consumer<Product?> {
    override fun accept(t: Product?) { result.value = Resource.success(t) }
}
