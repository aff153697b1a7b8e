/*
 * Carries the header page data for the level details list under the PAGE code.
 */
package ua.com.brisavel.app.ui.main.account.level.rv.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.level.data.LevelDetails
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.LevelDetailsAdapter

data class LevelInfoPage(
    val userLevelV2: String,
    val pageTitle: String,
    val levelDetails: LevelDetails
) : BaseLevelDetailsItem {

    override val viewType: Int get() = LevelDetailsAdapter.ViewType.PAGE.value

    /**
     * Every LevelInfoPage counts as the same row as any other LevelInfoPage, whatever its fields.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is LevelInfoPage) return false

        return true
    }

    /**
     * Compares pageTitle and levelDetails (through equals) but not userLevelV2, so two pages that
     * differ only in userLevelV2 report equal content.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is LevelInfoPage) return false

        if (another.pageTitle != pageTitle) return false
        if (another.levelDetails != levelDetails) return false

        return true
    }

}
