/*
 * A spent row holding date text and an integer amount, under the SPENT_ITEM code.
 */
package ua.com.brisavel.app.ui.main.account.level.rv.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.LevelDetailsAdapter

data class LevelInfoSpentItem(
    val dateText: String,
    val amount: Int
) : BaseLevelDetailsItem {

    override val viewType: Int get() = LevelDetailsAdapter.ViewType.SPENT_ITEM.value

    /**
     * Identity ignores both fields, so every spent item matches any other.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is LevelInfoSpentItem) return false

        return true
    }

    /**
     * Content is equal only when both dateText and amount match. The same date with amounts 100
     * and 150 returns false.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is LevelInfoSpentItem) return false

        if (another.dateText != dateText) return false
        if (another.amount != amount) return false

        return true
    }


}
