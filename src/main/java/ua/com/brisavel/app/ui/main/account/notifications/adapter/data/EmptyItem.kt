/*
 * Describes an empty-state row. Its title and text are resource ids, turned into strings when the
 * row is bound.
 */
package ua.com.brisavel.app.ui.main.account.notifications.adapter.data

import androidx.annotation.StringRes
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.notifications.adapter.NotificationsAdapter

/**
 * Empty-state row of a tab, its texts given as string resources.
 */
data class EmptyItem(
    @StringRes val title: Int,
    @StringRes val text: Int
) : BaseNotificationItem {

    override val viewType: Int
        get() = NotificationsAdapter.ViewType.EMPTY_ITEM.value

    /**
     * Any two empty items count as the same row. New texts then show up as a content change
     * through data-class equality.
     */
    override fun isSame(another: RecyclerViewItem): Boolean = another is EmptyItem

    override fun isSameContent(another: RecyclerViewItem): Boolean = another == this
}
