/*
 * Model for the create-new-list row, drawn with view type 2.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.UserListsAdapter

class UserListAddItem(
    val nanoTime: Long
): BaseUserListRvItem {

    override val viewType: Int
        get() = UserListsAdapter.ViewType.NEW_LIST_ITEM.value

    override fun isSame(another: RecyclerViewItem): Boolean = when (another) {
        is UserListAddItem -> true
        else -> false
    }

    /**
     * Any two create rows count as the same item, but their content differs when nanoTime differs.
     * For example, nanoTime 5 against 7 gives isSame true and isSameContent false.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean = when (another) {
        is UserListAddItem -> another.nanoTime == nanoTime
        else -> false
    }
}
