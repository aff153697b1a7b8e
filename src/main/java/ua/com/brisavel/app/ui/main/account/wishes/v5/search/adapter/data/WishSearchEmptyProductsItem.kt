/*
 * Defines the row shown when a wish-list search finds no products, with its view type and its
 * match rules.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListViewType
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.BaseWishRvItem

data class WishSearchEmptyProductsItem(
    val nanoTime: Long
) : BaseWishRvItem {
    override val viewType: Int get() = WishListViewType.WISHLIST_SEARCH_NO_WISH_RESULTS.value

    override fun isSame(another: RecyclerViewItem): Boolean = another is WishSearchEmptyProductsItem

    /**
     * The content check is just the type check, so nanoTime never marks this row as changed,
     * though the data class equals still compares it.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean = isSame(another)
}
