/*
 * Overlays locally stored cart state onto a catalog products response and posts that response to a
 * MediatorLiveData. The merge matches products to cart entries by id, copies the merged cart
 * item's fields onto each matched product in place, and writes changed cart items back to the
 * database. With an empty cart, the response is posted untouched.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.utils.ProductMerger

/**
 * Merger CartItemEntities with products response
 */
internal class DataRepositoryMergeWithCartClosure(private val result: MediatorLiveData<Resource<CatalogProductsResponse>>, private val productsResource: Resource<CatalogProductsResponse>, private val repository: DataRepository) : (Resource<List<CartItemEntity>>) -> Unit {
    override fun invoke(resource: Resource<List<CartItemEntity>>) {
        // Unlike the search variant, an empty or missing cart leaves the products' in-cart flags
        // and counts as they came from the server.
        if (resource.data.isNullOrEmpty()) {
            result.value = productsResource
        } else {
            // The non-null assertion cannot fail here, because isNullOrEmpty returned false.
            val list = resource.data!!
            val products = productsResource.data?.products
            products?.forEach { product ->
                val mCartItemEntity = list.firstOrNull { it.productId == product.id }
                mCartItemEntity?.let { itemEntity ->
                    ProductMerger.mergeProductData(product, itemEntity) { mCartItem: CartItemEntity ->
                        product.inCart = mCartItem.count > 0.0
                        product.cartCount = mCartItem.count
                        product.inWishList = mCartItem.inWishList
                        product.subscribedOnStock = mCartItem.subscribedOnStock
                        product.cartQuiz = mCartItem.quiz
                        // Persist the cart item only when it differs from the stored one
                        if (ProductMerger.differentFrom(mCartItem, itemEntity)) {
                            repository.dataBaseSource.updateCartItemSilently(mCartItem)
                        }
                    }
                }
            }
            // The products list is mutated in place, so posting productsResource publishes the
            // merged values.
            result.value = productsResource
        }
    }
}
