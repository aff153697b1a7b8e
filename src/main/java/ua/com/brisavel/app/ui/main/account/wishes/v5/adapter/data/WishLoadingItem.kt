/*
 * Represents the loading row, inflated as LoadingViewHolder and never bound. All instances match
 * by isSame, and isSameContent compares only nanoTime, so a fresh nanoTime marks changed content.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListViewType

data class WishLoadingItem(
    val nanoTime: Long
): BaseWishRvItem {

    override val viewType: Int
        get() = WishListViewType.LOADING_ITEM.value

    override fun isSame(another: RecyclerViewItem) = another is WishLoadingItem

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is WishLoadingItem) return false
        return another.nanoTime == nanoTime
    }
}
