/*
 * Common type for the item kinds that StatsAdapter takes as list data.
 */
package ua.com.brisavel.app.ui.main.account.stats.content.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

interface BaseStatsItem : RecyclerViewItem
