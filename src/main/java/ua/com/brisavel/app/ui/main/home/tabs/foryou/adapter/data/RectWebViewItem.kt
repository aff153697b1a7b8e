/*
 * Describes a rectangular web-content card, given by a content URL or inline HTML, with flags for
 * showing the title and borders, for personal offers and for the skeleton state. ScrollBannersItem
 * holds a list of these as its banners. Any two instances count as the same item.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.ForYouContentAdapter

class RectWebViewItem(
    override val id: String,
    override val weight: Int,
    override val dateCreated: String?,
    val title: String? = null,
    val contentUrl: String? = null,
    val contentHtml: String? = null,
    val showTitle: Boolean,
    val showBorders: Boolean,
    val personalOffer: Boolean,
    val skeleton: Boolean = false
) : HomeBaseItem(id, weight, dateCreated) {

    override val viewType: Int get() = ForYouContentAdapter.ViewType.RECT_WEB_VIEW.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is RectWebViewItem
    }

    /**
     * title, id and weight are left out of this check, so a retitled card counts as equal even
     * when showTitle is true.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is RectWebViewItem) return false
        if(contentHtml!=another.contentHtml) return false
        if(contentUrl!=another.contentUrl) return false
        if(showTitle!=another.showTitle) return false
        if(showBorders!=another.showBorders) return false
        if(personalOffer!=another.personalOffer) return false
        if(skeleton!=another.skeleton) return false
        return true
    }
}
