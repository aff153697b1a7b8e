/*
 * Represents the add-list row, whose click calls addListClickListener and which is never bound.
 * Every instance matches by isSame, and only nanoTime decides isSameContent.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListViewType

data class WishAddListItem(
    val nanoTime: Long
): BaseWishRvItem {

    override val viewType: Int
        get() = WishListViewType.WISHLIST_NEW_LIST_ITEM.value

    override fun isSame(another: RecyclerViewItem): Boolean =
        another is WishAddListItem

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is WishAddListItem) return false
        return another.nanoTime == nanoTime
    }
}
