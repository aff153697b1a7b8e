/*
 * Common type for every row the account menu adapter can show.
 */
package ua.com.brisavel.app.ui.main.account.main.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

interface BaseAccountMenuItem : RecyclerViewItem
