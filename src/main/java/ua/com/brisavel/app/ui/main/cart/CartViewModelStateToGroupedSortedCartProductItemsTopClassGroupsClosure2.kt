/*
 * Sort key that is true for null, so ascending order puts nulls last.
 */
package ua.com.brisavel.app.ui.main.cart

object CartViewModelStateToGroupedSortedCartProductItemsTopClassGroupsClosure2 : (String?) -> Comparable<*> {
    override fun invoke(it: String?) = it == null
}
