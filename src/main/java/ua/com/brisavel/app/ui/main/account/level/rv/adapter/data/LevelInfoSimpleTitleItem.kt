/*
 * A plain title row for the level details list under the SIMPLE_TITLE_ITEM code.
 */
package ua.com.brisavel.app.ui.main.account.level.rv.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.LevelDetailsAdapter

data class LevelInfoSimpleTitleItem(
    val title: String
) : BaseLevelDetailsItem {

    override val viewType: Int get() = LevelDetailsAdapter.ViewType.SIMPLE_TITLE_ITEM.value

    /**
     * The same class is enough for identity, so titles "A" and "B" still count as the same row.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is LevelInfoSimpleTitleItem) return false

        return true
    }

    /**
     * Returns false when the titles differ, so that example counts as changed content.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is LevelInfoSimpleTitleItem) return false

        if (another.title != title) return false

        return true
    }


}
