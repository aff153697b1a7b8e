/*
 * Fills a product's cart fields from its stored cart entry, then posts the original resource to
 * the mediator. The handler is invoked with the cart-item lookup. With no entry, original is
 * posted unchanged. Otherwise the merger's callback copies count, wish-list, stock-subscription,
 * comment and quiz onto the product, and writes the entry back only when it changed.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.utils.ProductMerger

class CartItemMergeHandler internal constructor(
        private val result: MediatorLiveData<Resource<Product>>,
        private val original: Resource<Product>,
        private val product: Product,
        private val repository: DataRepository
) : (Resource<CartItemEntity>) -> Unit {
    override fun invoke(resource: Resource<CartItemEntity>) {
        // With no cart entry the product keeps its own values, but result is still set, so both
        // paths emit.
        if (resource.data == null) {
            result.value = original
            return
        }
        with(ProductMerger) {
            mergeProductData(product, resource.data) { mCartItem ->
                product.apply {
                    // Any positive count marks the product as in cart. For example, count 3 gives
                    // inCart true and cartCount 3, and count 0 gives false and 0.
                    inCart = mCartItem.count > 0
                    cartCount = mCartItem.count
                    inWishList = mCartItem.inWishList
                    subscribedOnStock = mCartItem.subscribedOnStock
                    cartComment = mCartItem.comment
                    cartQuiz = mCartItem.quiz
                }
                // The database is written only when the item from the merger differs from the
                // stored one.
                if (differentFrom(mCartItem, resource.data)) {
                    repository.dataBaseSource.updateCartItemSilently(mCartItem)
                }
            }
        }
        result.value = original
    }
}
