/*
 * Identity sort key that orders ints by their own value.
 */
package ua.com.brisavel.app.ui.main.cart

object CartViewModelStateToGroupedSortedCartProductItemsCatalogCodeGroupsClosure1x3 : (Int) -> Comparable<*> {
    override fun invoke(it: Int) = it
}
