/*
 * Marker type for this screen's rows; it adds nothing to RecyclerViewItem.
 */
package ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

interface BaseOrderAcceptedItem : RecyclerViewItem
