/*
 * Copies stored cart state onto each recommended product, then posts the original recommendations
 * response to result. For each product it looks for the cart entry whose productId equals the
 * product id. Matched products get count, wish-list, stock-subscription and quiz from the merger
 * callback. Entries that changed are written back to the database silently.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.RecommendationsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.utils.ProductMerger

class RecommendationsCartMergeHandler internal constructor(
        private val result: MediatorLiveData<Resource<RecommendationsResponse>>,
        private val original: Resource<RecommendationsResponse>,
        private val repository: DataRepository
) : (Resource<List<CartItemEntity>>) -> Unit {
    override fun invoke(resource: Resource<List<CartItemEntity>>) {
        // A null or empty cart list skips merging and falls to the run block, which posts original
        // unchanged.
        resource.data?.takeIf { !it.isEmpty() }?.let { cartItems ->
            original.data?.products?.forEach { product ->
                val cartItem = cartItems.find { ci -> ci.productId == product.id }
                // Products without a matching entry are left as they are. If productId repeats,
                // find uses the first match.
                cartItem?.let {
                    with(ProductMerger) {
                        mergeProductData(product, it) { mCartItem ->
                            product.apply {
                                inCart = mCartItem.count > 0
                                cartCount = mCartItem.count
                                inWishList = mCartItem.inWishList
                                subscribedOnStock = mCartItem.subscribedOnStock
                                // Unlike the single-product handler, the cart comment is not
                                // copied onto recommended products.
                                cartQuiz = mCartItem.quiz
                            }
                            // A silent database update happens only when the item from the merger
                            // differs from its stored entry.
                            if (differentFrom(mCartItem, it)) {
                                repository.dataBaseSource.updateCartItemSilently(mCartItem)
                            }
                        }
                    }
                }
            }
            result.value = original
        } ?: run {
            result.value = original
        }
    }
}
