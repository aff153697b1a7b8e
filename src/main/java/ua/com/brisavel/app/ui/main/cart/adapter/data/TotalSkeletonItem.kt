/*
 * Placeholder item for the totals row, shown with the CART_TOTAL_SKELETON view type. Each instance
 * gets a fresh id from System.nanoTime() unless one is passed in. Any two skeletons are the same
 * row, but their content matches only when the ids agree.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

data class TotalSkeletonItem(private val id: Long = System.nanoTime()) : BaseCartRvItem {

    override val viewType: Int get() = CartAdapter.ViewType.CART_TOTAL_SKELETON.value

    override fun isSame(another: RecyclerViewItem) = another is TotalSkeletonItem

    /**
     * Two skeletons built separately get different ids, so they compare as changed content.
     */
    override fun isSameContent(another: RecyclerViewItem) =
        (another as? TotalSkeletonItem)?.id?.let {
            it == id
        } ?: false
}
