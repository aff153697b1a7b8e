/*
 * Common marker type for every row item the search adapter shows.
 */
package ua.com.brisavel.app.ui.main.catalog.search2.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem

interface SearchBaseItem : RecyclerViewItem
