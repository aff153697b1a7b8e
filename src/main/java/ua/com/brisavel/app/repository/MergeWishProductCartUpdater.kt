/*
 * Copies a cart item's state onto a wish-list product for MergeWishesWithCartObserver. The item is
 * persisted only when differentFrom reports a difference from the entity passed at construction.
 */
package ua.com.brisavel.app.repository

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.utils.ProductMerger

internal class MergeWishProductCartUpdater(
    private val product: Product,
    private val cartItemEntity: CartItemEntity, private val userRepository: UserRepository
) : (CartItemEntity) -> Unit {

    override fun invoke(mCartItem: CartItemEntity) {
        // A count of 1 or more marks the product as in the cart, and 0 or a negative count clears
        // it.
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
