/*
 * A section heading row that holds a string resource id and whether a clear button shows, with
 * identity and content checks for the list.
 */
package ua.com.brisavel.app.ui.main.catalog.search2.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.SearchAdapter

data class SearchHistoryTitle(
    val titleStringRes: Int,
    val showClearButton: Boolean
) : SearchBaseItem {

    override val viewType: Int
        get() = SearchAdapter.ViewType.HISTORY_TITLE.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is SearchHistoryTitle) {
            return false
        }

        if (another.titleStringRes != titleStringRes) {
            return false
        }

        return true
    }

    /**
     * Identity keys on titleStringRes and content adds showClearButton, so toggling the button on
     * the same heading gives the same item with changed content.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is SearchHistoryTitle) {
            return false
        }

        if (another.titleStringRes != titleStringRes) {
            return false
        }

        if (another.showClearButton != showClearButton) {
            return false
        }

        return true
    }
}
