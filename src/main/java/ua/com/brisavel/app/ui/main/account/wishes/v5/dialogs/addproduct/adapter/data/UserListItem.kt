/*
 * Model for one wish-list row: its shown title, whether the check icon is visible, and the
 * UserWishList returned on click.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.data

import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.UserListsAdapter

class UserListItem(
    val title: String,
    val checked: Boolean,
    val entity: UserWishList
): BaseUserListRvItem {

    override val viewType: Int
        get() = UserListsAdapter.ViewType.LIST_ITEM.value

    override fun isSame(another: RecyclerViewItem): Boolean = when (another) {
        is UserListItem -> true
        else -> false
    }

    /**
     * Any two list rows count as the same item. Content compares only title and checked, so rows
     * that differ only in entity count as unchanged.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean = when (another) {
        is UserListItem -> another.title == title && another.checked == checked
        else -> false
    }
}
