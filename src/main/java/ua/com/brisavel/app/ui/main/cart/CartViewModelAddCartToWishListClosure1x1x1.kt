/*
 * Flags a single cart item as wish-listed by mutating the entity in place.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

object CartViewModelAddCartToWishListClosure1x1x1 : (CartItemEntity) -> Unit {
    override fun invoke(item: CartItemEntity) {
        item.inWishList = true
    }
}
