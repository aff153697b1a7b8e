/*
 * Holds a section header row whose title is an Int. Any two category items are the same row by
 * isSame, so only title decides whether content changed.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListViewType

data class WishCategoryItem(
    val title: Int
): BaseWishRvItem {

    override val viewType: Int
        get() = WishListViewType.WISHLIST_CATEGORY_ITEM.value

    override fun isSame(another: RecyclerViewItem): Boolean =
        another is WishCategoryItem

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is WishCategoryItem) return false
        return another.title == title
    }
}
