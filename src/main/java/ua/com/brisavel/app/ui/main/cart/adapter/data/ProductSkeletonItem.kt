/*
 * Placeholder row of the CART_PRODUCT_SKELETON view type; any two placeholders match as items, but
 * their content matches only when their nanoTime-based ids are equal, so a newly built one counts
 * as changed.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

data class ProductSkeletonItem(
    private val id: Long = System.nanoTime()
) : BaseCartRvItem {

    override val viewType: Int get() = CartAdapter.ViewType.CART_PRODUCT_SKELETON.value
    override fun isSame(another: RecyclerViewItem): Boolean {
        another !is ProductSkeletonItem && return false
        return true
    }
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        another !is ProductSkeletonItem && return false
        return another.id == id
    }
}
