/*
 * Common item type for the user-lists adapter; adds nothing to RecyclerViewItem.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

interface BaseUserListRvItem : RecyclerViewItem
