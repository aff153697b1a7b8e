/*
 * Copies a cart item's state onto a product from a sales history group. MergeSalesWithCartObserver
 * creates one of these for each matched product, and the item is written back only when it differs
 * from the captured cartItemEntity.
 */
package ua.com.brisavel.app.repository

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.utils.ProductMerger

internal class MergeSalesProductCartUpdater(
    private val product: Product,
    private val cartItemEntity: CartItemEntity, private val userRepository: UserRepository
) : (CartItemEntity) -> Unit {

    override fun invoke(mCartItem: CartItemEntity) {
        product.inCart = mCartItem.count > 0
        product.cartCount = mCartItem.count
        product.inWishList = mCartItem.inWishList
        product.subscribedOnStock = mCartItem.subscribedOnStock
        product.cartQuiz = mCartItem.quiz
        // When differentFrom returns false, the product fields are still updated but nothing is
        // written to the database.
        if (ProductMerger.differentFrom(mCartItem, cartItemEntity)) {
            userRepository.dataBaseSource.updateCartItemSilently(mCartItem)
        }
    }
}
