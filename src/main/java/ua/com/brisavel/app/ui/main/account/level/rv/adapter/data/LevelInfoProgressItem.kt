/*
 * Describes a progress row with a title, a progress value, date text, an amount and an animation
 * flag, under the PROGRESS_ITEM code.
 */
package ua.com.brisavel.app.ui.main.account.level.rv.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.LevelDetailsAdapter

data class LevelInfoProgressItem(
    val title: String,
    val progress: Int,
    val dateText: String,
    val amount: Int,
    val animateProgress: Boolean
) : BaseLevelDetailsItem {

    override val viewType: Int get() = LevelDetailsAdapter.ViewType.PROGRESS_ITEM.value

    /**
     * Type alone decides identity, so any two progress items are treated as the same row.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is LevelInfoProgressItem) return false

        return true
    }

    /**
     * All five fields take part, including animateProgress. For example, two items with progress
     * 40 whose flags are true and false return false.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is LevelInfoProgressItem) return false

        if (another.title != title) return false
        if (another.progress != progress) return false
        if (another.dateText != dateText) return false
        if (another.amount != amount) return false
        if (another.animateProgress != animateProgress) return false

        return true
    }
}
