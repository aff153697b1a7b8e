/*
 * Defines a titled divider row for the wish-list search list, with its view type and its rules for
 * matching and comparing it with other rows.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListViewType
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.BaseWishRvItem

data class DividerTitleItem(
    val nanoTime: Long,
    val text: Int
) : BaseWishRvItem {

    override val viewType: Int get() = WishListViewType.WISHLIST_SEARCH_DIVIDER_TITLE.value

    /**
     * Any two dividers match, whatever their text or nanoTime. Only a different text marks the
     * content as changed.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is DividerTitleItem
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return another is DividerTitleItem &&
                another.text == text
    }
}
