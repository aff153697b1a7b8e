/*
 * A marker type that lets all level details rows share one adapter list.
 */
package ua.com.brisavel.app.ui.main.account.level.rv.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

interface BaseLevelDetailsItem : RecyclerViewItem
