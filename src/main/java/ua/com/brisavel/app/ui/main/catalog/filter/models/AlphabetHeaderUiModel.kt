/*
 * Describes one alphabet header row in the filter list. Diffing treats two rows as the same item
 * when their ids match, and as unchanged when their titles match. Every row asks for a divider
 * with a left inset only.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.models

import android.graphics.Rect

import ua.com.brisavel.app.ui.base.recyclerView.items.Divisible
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.filter.filterHome.listFilter.FilterAdapter
import ua.com.brisavel.app.ui.utils.dpToPx

class AlphabetHeaderUiModel(
    val id: String,
    val title: String
) : FilterAdapter.Item, Divisible {

    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is AlphabetHeaderUiModel) return false

        return id == another.id
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is AlphabetHeaderUiModel) return false

        return title == another.title
    }

    /**
     * hasDivider always returns true, so the else branch is never taken and the left offset is
     * always dpToPx(16).
     */
    override fun getDividerOffsetsInPx(position: Int, rect: Rect) =
        if (hasDivider(position)) rect.set(dpToPx(16),0,0,0)
        else rect.set(0,0,0,0)


    override fun hasDivider(position: Int): Boolean = true

    override val viewType: Int = 2
}
