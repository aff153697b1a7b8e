package ua.com.brisavel.app.ui.main.account.notifications.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

/**
 * Common type for every row of the notifications list.
 */
interface BaseNotificationItem : RecyclerViewItem
