/*
 * Defines the loading row of the wish-list search list, with its view type and its match rules.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListViewType
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.BaseWishRvItem

data class WishSearchLoadingItem(
    val nanoTime: Long
) : BaseWishRvItem {

    override val viewType: Int get() = WishListViewType.LOADING_ITEM.value

    override fun isSame(another: RecyclerViewItem) = another is WishSearchLoadingItem

    /**
     * Any two loading rows match, but a different nanoTime marks the content as changed, so a new
     * timestamp makes the row count as updated.
     */
    override fun isSameContent(another: RecyclerViewItem) =
        another is WishSearchLoadingItem && another.nanoTime == nanoTime
}
