/*
 * Returns the string itself as a nullable sort key.
 */
package ua.com.brisavel.app.ui.main.cart

object CartViewModelStateToGroupedSortedCartProductItemsTopClassGroupsClosure3 : (String?) -> Comparable<*>? {
    override fun invoke(it: String?) = it
}
