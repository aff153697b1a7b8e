/*
 * Represents a divider in the stats list. It carries no data, so any two dividers match in both
 * identity and content.
 */
package ua.com.brisavel.app.ui.main.account.stats.content.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.stats.content.adapter.StatsAdapter

class DividerItem : BaseStatsItem {

    override val viewType: Int
        get() = StatsAdapter.ViewType.DIVIDER.value

    override fun isSame(another: RecyclerViewItem): Boolean = another is DividerItem

    override fun isSameContent(another: RecyclerViewItem): Boolean = isSame(another)

}
