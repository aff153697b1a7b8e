package ua.com.brisavel.app.repository

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.utils.ProductMerger

/**
 * Copies the cart state onto the product and writes changed cart items back to the database
 */
private class ProductCartItemUpdater constructor(private val product: Product,
        private val cartItemEntity: CartItemEntity,
        private val repository: UserRepository
) : (CartItemEntity) -> Unit {
    /**
     * Copies the cart state of mCartItem onto product; a count above zero means the product is in
     * the cart.
     */
    override fun invoke(mCartItem: CartItemEntity) {
        product.inCart = mCartItem.count > 0.0
        product.cartCount = mCartItem.count
        product.inWishList = mCartItem.inWishList
        product.subscribedOnStock = mCartItem.subscribedOnStock
        product.cartQuiz = mCartItem.quiz

        // Check if entity actually changed, and update it if so
        if (ProductMerger.differentFrom(mCartItem, cartItemEntity)) {
            repository.dataBaseSource.updateCartItemSilently(mCartItem)
        }
    }
}
