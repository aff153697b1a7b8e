/*
 * Sort key that is true only for 0, so ascending order puts 0 after nonzero values.
 */
package ua.com.brisavel.app.ui.main.cart

object CartViewModelStateToGroupedSortedCartProductItemsCatalogCodeGroupsClosure1x2 : (Int) -> Comparable<*> {
    override fun invoke(it: Int) = it == 0
}
