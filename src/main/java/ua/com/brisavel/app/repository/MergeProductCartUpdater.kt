/*
 * Copies a cart item's count, wish-list, stock-subscription and quiz state onto a catalog product.
 * MergeWithCartObserver creates one of these for each matched product, and the item is saved only
 * when it differs from the entity given at construction.
 */
package ua.com.brisavel.app.repository

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.utils.ProductMerger

internal class MergeProductCartUpdater(
    private val product: Product,
    private val cartItemEntity: CartItemEntity, private val userRepository: UserRepository
) : (CartItemEntity) -> Unit {

    override fun invoke(mCartItem: CartItemEntity) {
        // A count of 2 sets inCart to true, and a count of 0 or below sets it to false; cartCount
        // keeps the raw number either way.
        product.inCart = mCartItem.count > 0
        product.cartCount = mCartItem.count
        product.inWishList = mCartItem.inWishList
        product.subscribedOnStock = mCartItem.subscribedOnStock
        product.cartQuiz = mCartItem.quiz
        if (ProductMerger.differentFrom(mCartItem, cartItemEntity)) {
            userRepository.dataBaseSource.updateCartItemSilently(mCartItem)
        }
    }
}
