/*
 * Describes a square web-content entry for the For You list, with an optional URL, optional inline
 * HTML and display flags, and tells a list comparison when two such entries match.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.ForYouContentAdapter

class SquareWebViewItem(
    override val id: String,
    override val weight: Int,
    override val dateCreated: String?,
    val title: String? = null,
    val contentUrl: String? = null,
    val contentHtml: String? = null,
    val showTitle: Boolean,
    val showBorders: Boolean,
    val personalOffer : Boolean,
) : HomeBaseItem(id, weight, dateCreated) {

    override val viewType: Int
        get() = ForYouContentAdapter.ViewType.SQUARE_WEB_VIEW.value

    /**
     * Any two entries of this type count as the same item, whatever their id or weight, so only
     * the content check below separates them.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is SquareWebViewItem) return false
        return true
    }

    /**
     * Title, weight and date are not compared, so an entry that differs only in those still
     * reports equal content.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is SquareWebViewItem) return false
        if (contentHtml != another.contentHtml) return false
        if (contentUrl != another.contentUrl) return false
        if (showTitle != another.showTitle) return false
        if (showBorders != another.showBorders) return false
        if (personalOffer != another.personalOffer) return false
        return true
    }
}
