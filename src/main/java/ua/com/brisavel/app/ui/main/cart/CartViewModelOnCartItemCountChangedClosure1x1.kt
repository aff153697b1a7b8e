/*
 * Callback that overwrites a cart item entity's count with the newCount captured at construction.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

internal class CartViewModelOnCartItemCountChangedClosure1x1(private val newCount: Double) : (CartItemEntity) -> Unit {
    override fun invoke(itemEntity: CartItemEntity) {
        itemEntity.count = newCount
    }
}
