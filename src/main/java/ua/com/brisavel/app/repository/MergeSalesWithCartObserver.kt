/*
 * Once the cart items arrive, matches each product in every sales history group to a cart item by
 * product id. Each match goes to ProductMerger together with a MergeSalesProductCartUpdater, and
 * then salesResource is published through result. Products are changed in place, so the published
 * value is the same salesResource instance, now carrying the merged cart state.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.model.SalesHistoryResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.utils.ProductMerger

internal class MergeSalesWithCartObserver(
    private val result: MediatorLiveData<Resource<SalesHistoryResponse>>,
    private val salesResource: Resource<SalesHistoryResponse>, private val userRepository: UserRepository
) : (Resource<List<CartItemEntity>>) -> Unit {

    // Copies the cart state of matching cart items into the products of every sales group
    override fun invoke(resource: Resource<List<CartItemEntity>>) {
        // A null or empty cart list skips merging, but the sales data is still published unchanged
        // below.
        if (resource.data != null && resource.data.isNotEmpty()) {
            val carts = resource.data
            if (salesResource.data != null && salesResource.data.salesHistoryDtos != null) {
                for (orderGroup in salesResource.data.salesHistoryDtos) {
                    for (product in orderGroup.products) {
                        // find returns the first cart item with a matching id. For carts with ids
                        // 5 and 7 and products 5 and 9, only product 5 is merged.
                        val productCart = carts.find { it.productId == product.id }
                        if (productCart != null) {
                            ProductMerger.mergeProductData(
                                product, productCart,
                                MergeSalesProductCartUpdater(
                                    product, productCart,
                                    userRepository
                                )
                            )
                        }
                    }
                }
            }
        }
        result.value = salesResource
    }
}
