/*
 * Represents a wish-list row for one user list, showing its title and count and holding the list
 * entity; the recycler differ pairs rows with isSame and checks for redraws with isSameContent.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data

import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListViewType

data class WishUserListItem(
    val title: String,
    val count: Int,
    val entity: UserWishList
) : BaseWishRvItem {

    override val viewType: Int get() {
        return WishListViewType.WISHLIST_LIST_ITEM.value
    }

    /**
     * Any two WishUserListItem instances count as the same row, whatever their title, count or
     * entity.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return when (another) {
            is WishUserListItem -> true
            else -> false
        }
    }

    /**
     * Only title and count are compared, so a change limited to entity reports equal content and
     * the row is not redrawn.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return when (another) {
            is WishUserListItem -> {
                when {
                    another.title != title -> {
                        false
                    }
                    another.count != count -> {
                        false
                    }
                    else -> true
                }
            }
            else -> false
        }
    }
}
