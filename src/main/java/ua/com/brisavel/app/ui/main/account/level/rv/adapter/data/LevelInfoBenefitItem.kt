/*
 * Holds a single benefit title row for the level details list, tagged with the BENEFIT_ITEM code.
 */
package ua.com.brisavel.app.ui.main.account.level.rv.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.LevelDetailsAdapter

data class LevelInfoBenefitItem(
    val title: String
) : BaseLevelDetailsItem {

    override val viewType: Int get() = LevelDetailsAdapter.ViewType.BENEFIT_ITEM.value

    /**
     * Any two benefit items count as the same row whatever their titles, so a changed title shows
     * up as a content change of that row rather than as a new row.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is LevelInfoBenefitItem) return false

        return true
    }

    /**
     * Content matches only when the titles are equal.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is LevelInfoBenefitItem) return false

        if (another.title != title) return false

        return true
    }
}
