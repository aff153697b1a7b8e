/*
 * Represents the empty-state row, which the adapter inflates but never binds. Any two such items
 * match by isSame, and isSameContent compares only nanoTime, so a new nanoTime marks changed
 * content.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListViewType

data class WishListEmptyStateItem(
    val nanoTime: Long
): BaseWishRvItem {

    override val viewType: Int
        get() = WishListViewType.WISH_LIST_EMPTY_STATE_ITEM.value

    override fun isSame(another: RecyclerViewItem): Boolean =
        another is WishListEmptyStateItem

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is WishListEmptyStateItem) return false
        return another.nanoTime == nanoTime
    }
}
