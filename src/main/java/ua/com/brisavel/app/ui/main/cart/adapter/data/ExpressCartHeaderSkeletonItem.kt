/*
 * Describes a placeholder express-cart header row for the cart adapter whose only field is an id
 * that defaults to System.nanoTime().
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

data class ExpressCartHeaderSkeletonItem(
    private val id: Long = System.nanoTime()
) : BaseCartRvItem {

    override val viewType: Int get() = CartAdapter.ViewType.CART_EXPRESS_CART_HEADER_SKELETON.value

    override fun isSame(another: RecyclerViewItem): Boolean = another is ExpressCartHeaderSkeletonItem

    /**
     * Content matches only when the ids match. A freshly built skeleton therefore differs in
     * content from the one built before it, while isSame still reports the same row.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        val item = another as? ExpressCartHeaderSkeletonItem ?: return false
        if (item.id != this.id) return false

        return true
    }
}
