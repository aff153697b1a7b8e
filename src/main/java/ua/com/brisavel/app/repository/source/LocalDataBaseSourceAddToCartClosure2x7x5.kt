/*
 * Callback that sets the captured cart item's usersLists from the received string, turning null
 * into an empty string.
 */
package ua.com.brisavel.app.repository.source

import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

internal class LocalDataBaseSourceAddToCartClosure2x7x5(
    private val mItem: CartItemEntity
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        mItem.usersLists = s ?: ""
    }
}
