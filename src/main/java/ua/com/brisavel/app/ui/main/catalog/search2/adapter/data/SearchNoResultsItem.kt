/*
 * Models the search list's single no-results row for the RecyclerView adapter. Any two such rows
 * count as the same item. Their content differs only when their nanoTime values differ.
 */
package ua.com.brisavel.app.ui.main.catalog.search2.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.SearchAdapter

data class SearchNoResultsItem(
    val nanoTime: Long
) : SearchBaseItem {

    override val viewType: Int
        get() = SearchAdapter.ViewType.NO_RESULTS.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is SearchNoResultsItem) return false
        return true
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is SearchNoResultsItem) return false

        // A fresh nanoTime makes an otherwise identical row report changed content.
        if (another.nanoTime != this.nanoTime) return false

        return true
    }

}
