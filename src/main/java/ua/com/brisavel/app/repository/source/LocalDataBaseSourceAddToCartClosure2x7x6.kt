/*
 * Callback that sets the captured cart item's subscribedOnStock flag from the received value, with
 * null stored as false.
 */
package ua.com.brisavel.app.repository.source

import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

internal class LocalDataBaseSourceAddToCartClosure2x7x6(
    private val mItem: CartItemEntity
) : (Boolean?) -> Unit {
    override fun invoke(b: Boolean?) {
        mItem.subscribedOnStock = b ?: false
    }
}
