/*
 * Marker interface for the order detail row items, adding nothing to RecyclerViewItem.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

interface BaseOrderRvItem : RecyclerViewItem
