/*
 * Describes a placeholder checkout row for the cart adapter, under its checkout-row skeleton view
 * type, carrying a title value and an icon value.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

data class CheckoutRowSkeletonItem(
    private val id: Long = System.nanoTime(),
    val title: Int,
    val icon: Int
) : BaseCartRvItem {

    override val viewType: Int get() = CartAdapter.ViewType.CART_CHECKOUT_ROW_SKELETON.value

    override fun isSame(another: RecyclerViewItem): Boolean = another is CheckoutRowSkeletonItem

    /**
     * Content matches only when id, title and icon all match. Since id defaults to
     * System.nanoTime(), two items built separately, each with title 5 and icon 7, normally differ
     * unless one is a copy of the other.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        val item = another as? CheckoutRowSkeletonItem ?: return false
        if (item.id != this.id) return false
        if (item.title != this.title) return false
        if (item.icon != this.icon) return false
        return true
    }
}
