/*
 * Describes one notification row. A row's identity is its type plus id, so a SERVICE and a NEWS
 * item with the same id stay separate rows.
 */
package ua.com.brisavel.app.ui.main.account.notifications.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.notifications.adapter.NotificationsAdapter

/**
 * One notification row; notificationObject is the source object the click is handled with.
 */
data class NotificationItem(
    val id: String,
    val type: Type,
    val title: String,
    val date: String,
    val read: Boolean,
    val hasDivider: Boolean,
    val notificationObject: Any?
) : BaseNotificationItem {

    enum class Type { SERVICE, NEWS }

    override val viewType: Int
        get() = NotificationsAdapter.ViewType.NOTIFICATION.value

    override fun isSame(another: RecyclerViewItem): Boolean =
        another is NotificationItem && another.type == type && another.id == id

    /**
     * Data-class equality includes notificationObject and hasDivider, so a change in either alone
     * counts as changed content.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean = another == this
}
