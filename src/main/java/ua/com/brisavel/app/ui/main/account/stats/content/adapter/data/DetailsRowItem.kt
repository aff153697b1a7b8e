/*
 * Describes one statistics row by its title, amount, percent and display style, and tells the list
 * how to compare rows for identity and content.
 */
package ua.com.brisavel.app.ui.main.account.stats.content.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.stats.content.adapter.StatsAdapter

data class DetailsRowItem(
    val title: String,
    val value: Double,
    val percent: Double,
    val style: Style,

) : BaseStatsItem {

    override val viewType: Int
        get() = StatsAdapter.ViewType.DETAILS_ROW.value

    /**
     * Any two detail rows count as the same item, whatever their title. Only isSameContent, which
     * compares all four fields, tells them apart.
     */
    override fun isSame(another: RecyclerViewItem): Boolean =
        another is DetailsRowItem

    override fun isSameContent(another: RecyclerViewItem): Boolean =
        another is DetailsRowItem
            && another.style == style
            && another.title == title
            && another.value == value && another.percent == percent

    enum class Style {
        PAGE_DETAILS,
        LIST_ITEM,
    }

}
