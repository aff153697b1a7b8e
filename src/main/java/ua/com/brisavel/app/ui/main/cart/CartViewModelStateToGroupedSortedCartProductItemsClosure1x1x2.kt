/*
 * Sort key that orders items by name, using String's case-sensitive lexicographic comparison.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

object CartViewModelStateToGroupedSortedCartProductItemsClosure1x1x2 : (CartItemEntity) -> Comparable<*> {
    override fun invoke(it: CartItemEntity) = it.name
}
