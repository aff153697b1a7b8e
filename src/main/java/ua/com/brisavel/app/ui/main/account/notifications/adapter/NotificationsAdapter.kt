/*
 * Supplies a RecyclerView with notification rows and an empty-state row. The view type chooses
 * which holder is inflated, and binding casts each item to the matching data class. Notification
 * clicks go to the listener given to the adapter.
 */
package ua.com.brisavel.app.ui.main.account.notifications.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.main.account.notifications.adapter.data.BaseNotificationItem
import ua.com.brisavel.app.ui.main.account.notifications.adapter.data.EmptyItem
import ua.com.brisavel.app.ui.main.account.notifications.adapter.data.NotificationItem
import ua.com.brisavel.app.ui.main.account.notifications.adapter.holder.EmptyItemViewHolder
import ua.com.brisavel.app.ui.main.account.notifications.adapter.holder.NotificationViewHolder

@Suppress("unused", "MemberVisibilityCanBePrivate")
class NotificationsAdapter(
    var data: List<BaseNotificationItem> = listOf(),
    var notificationClickListener: ((item: NotificationItem) -> Unit)? = null
) : BaseRecyclerViewAdapter<BaseNotificationItem>(
    data
) {
    /**
     * The listener is read when a holder is created, so a later change to
     * notificationClickListener reaches only new holders. The !! throws if mInflater is still
     * null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ViewType.NOTIFICATION.value -> NotificationViewHolder.newInstance(
            mInflater!!, parent, notificationClickListener
        )
        ViewType.EMPTY_ITEM.value -> EmptyItemViewHolder.newInstance(mInflater!!, parent)
        else -> throw IllegalArgumentException("Can not create view holder for undefined view type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItemViewType must give NOTIFICATION for NotificationItem and EMPTY_ITEM for
        // EmptyItem, or the casts below throw.
        val viewType = getItemViewType(position)

        // An unknown type is skipped here without binding, whereas onCreateViewHolder throws for
        // one.
        when (viewType) {
            ViewType.NOTIFICATION.value -> (holder as NotificationViewHolder).bind(
                getItem(position) as NotificationItem
            )
            ViewType.EMPTY_ITEM.value -> (holder as EmptyItemViewHolder).bind(
                getItem(position) as EmptyItem
            )
        }
    }

    /**
     * The when branches above compare against these numbers, so they must stay distinct.
     */
    enum class ViewType(val value: Int) {
        NOTIFICATION(1),
        EMPTY_ITEM(2)
    }
}
