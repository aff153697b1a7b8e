/*
 * Callback that sets a cart item entity's count back to the lastCount captured at construction.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

internal class CartViewModelOnItemDeleteDialogResultReceivedClosure2x1(private val lastCount: Double) : (CartItemEntity) -> Unit {
    override fun invoke(itemEntity: CartItemEntity) {
        itemEntity.count = lastCount
    }
}
