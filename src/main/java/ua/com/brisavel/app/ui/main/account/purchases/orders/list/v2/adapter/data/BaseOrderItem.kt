/*
 * Common type for order and loading rows so one adapter holds both.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

interface BaseOrderItem : RecyclerViewItem
