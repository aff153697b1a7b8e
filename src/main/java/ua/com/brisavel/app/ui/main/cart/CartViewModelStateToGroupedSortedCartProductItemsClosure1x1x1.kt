/*
 * Sort key that is true for items with empty names, so ascending order puts those items last.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

object CartViewModelStateToGroupedSortedCartProductItemsClosure1x1x1 : (CartItemEntity) -> Comparable<*> {
    override fun invoke(it: CartItemEntity) = it.name.isEmpty()
}
