/*
 * A loading-indicator row: any two loading items count as the same entry, and nanoTime decides
 * content equality, so items stamped 10 and 20 are one row whose content changed.
 */
package ua.com.brisavel.app.ui.main.catalog.search2.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.SearchAdapter

data class SearchLoadingItem(val nanoTime: Long) : SearchBaseItem {

    override val viewType: Int
        get() = SearchAdapter.ViewType.LOADING_ITEM.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is SearchLoadingItem) {
            return false
        }
        return true
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is SearchLoadingItem) {
            return false
        }
        return another.nanoTime == nanoTime
    }
}
