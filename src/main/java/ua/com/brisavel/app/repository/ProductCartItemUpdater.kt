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
        product.setInCart(mCartItem.getCount() > 0.0)
        product.setCartCount(mCartItem.getCount())
        product.setInWishList(mCartItem.getInWishList())
        product.setSubscribedOnStock(mCartItem.getSubscribedOnStock())
        product.setCartQuiz(mCartItem.getQuiz())

        // Check if entity actually changed, and update it if so
        if (ProductMerger.differentFrom(mCartItem, cartItemEntity)) {
            repository.dataBaseSource.updateCartItemSilently(mCartItem)
        }
    }
}
