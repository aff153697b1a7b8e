/*
 * Callback that copies the received string, null included, into the captured cart item's comment
 * field in place.
 */
package ua.com.brisavel.app.repository.source

import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

internal class LocalDataBaseSourceAddToCartClosure2x7x2(
    private val mItem: CartItemEntity
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        mItem.comment = s
    }
}
