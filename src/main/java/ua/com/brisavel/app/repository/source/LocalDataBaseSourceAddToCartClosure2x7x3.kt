/*
 * Callback that sets the captured cart item's count from the received number, using 0.0 for null.
 */
package ua.com.brisavel.app.repository.source

import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

internal class LocalDataBaseSourceAddToCartClosure2x7x3(
    private val mItem: CartItemEntity
) : (Double?) -> Unit {
    override fun invoke(d: Double?) {
        mItem.count = d ?: 0.0
    }
}
