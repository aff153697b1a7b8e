/*
 * Common type for every row shown in the cart list.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

interface BaseCartRvItem : RecyclerViewItem
