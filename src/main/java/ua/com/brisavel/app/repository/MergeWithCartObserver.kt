/*
 * Merges cart state into catalog products after the cart items load, using MergeProductCartUpdater
 * for each product that has a cart item with the same id. It then publishes catalogResource
 * through result. Products without a matching cart item keep whatever cart fields they already
 * had.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.utils.ProductMerger

internal class MergeWithCartObserver(
    private val result: MediatorLiveData<Resource<CatalogProductsResponse>>,
    private val catalogResource: Resource<CatalogProductsResponse>, private val userRepository: UserRepository
) : (Resource<List<CartItemEntity>>) -> Unit {

    // Copies the cart state of matching cart items into the catalog products
    override fun invoke(resource: Resource<List<CartItemEntity>>) {
        if (resource.data != null && resource.data.isNotEmpty()) {
            val carts = resource.data
            // A missing response body or a null product list leaves nothing to merge, but
            // catalogResource is still published.
            if (catalogResource.data != null && catalogResource.data.products != null) {
                for (product in catalogResource.data.products) {
                    val productCart = carts.find { it.productId == product.id }
                    if (productCart != null) {
                        ProductMerger.mergeProductData(
                            product, productCart,
                            MergeProductCartUpdater(
                                product, productCart,
                                userRepository
                            )
                        )
                    }
                }
            }
        }
        // Assigning value uses setValue, which LiveData requires to run on the main thread.
        result.value = catalogResource
    }
}
