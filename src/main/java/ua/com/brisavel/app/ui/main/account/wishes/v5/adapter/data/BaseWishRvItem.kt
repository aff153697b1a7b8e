/*
 * Common row type for every item WishListAdapter displays.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

interface BaseWishRvItem : RecyclerViewItem
