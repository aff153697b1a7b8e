/*
 * Callback that sets the captured cart item's inWishList flag from the received value, treating
 * null as false.
 */
package ua.com.brisavel.app.repository.source

import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

internal class LocalDataBaseSourceAddToCartClosure2x7x4(
    private val mItem: CartItemEntity
) : (Boolean?) -> Unit {
    override fun invoke(b: Boolean?) {
        mItem.inWishList = b ?: false
    }
}
