/*
 * Overlays locally stored cart state onto the products of a catalog search response and posts that
 * response to a MediatorLiveData. The closure is invoked with the cart-items resource. Each
 * product is matched to a cart entry by id, and ProductMerger.mergeProductData hands back a cart
 * item whose count, wish-list, stock-subscription and quiz values are copied onto the product.
 * Products are changed in place, so the same searchResource object is posted in both branches.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.CatalogSearchResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.utils.ProductMerger

/**
 * Merger CartItemEntities with products search response
 */
internal class DataRepositoryMergeSearchResultsWithCartClosure(private val result: MediatorLiveData<Resource<CatalogSearchResponse>>, private val searchResource: Resource<CatalogSearchResponse>, private val repository: DataRepository) : (Resource<List<CartItemEntity>>) -> Unit {
    override fun invoke(resource: Resource<List<CartItemEntity>>) {
        // With no cart data the search response goes out with the products' in-cart flags and
        // counts cleared.
        if (resource.data.isNullOrEmpty()) {
            searchResource.data?.productsResponse?.products?.forEach { product ->
                product.inCart = false
                product.cartCount = 0.0
            }
            result.value = searchResource
        } else {
            val list = resource.data
            val products = searchResource.data?.productsResponse?.products
            products?.forEach { product ->
                val mCartItemEntity = list?.firstOrNull { it.productId == product.id }
                // Products with no cart entry keep whatever inCart and cartCount they arrived
                // with; flags are reset only when the whole cart is empty.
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
            // This is LiveData setValue, so the closure must run on the main thread.
            result.value = searchResource
        }
    }
}
