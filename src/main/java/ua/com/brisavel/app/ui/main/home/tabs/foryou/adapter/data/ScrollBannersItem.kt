/*
 * Groups a list of RectWebViewItem banners under an optional title and action button text. Any two
 * instances count as the same item, and the content check looks at the banners, the id, the title
 * and the weight.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.ForYouContentAdapter

class ScrollBannersItem(
        override val id: String,
        override val weight: Int,
        override val dateCreated: String?,
        val title: String? = null,
        val banners: List<RectWebViewItem>,
        val actionButton: String? = null
) : HomeBaseItem(id, weight, dateCreated) {

    override val viewType: Int get() = ForYouContentAdapter.ViewType.SCROLL_BANNERS.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is ScrollBannersItem
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is ScrollBannersItem) return false
        // List inequality compares elements pairwise and in order, so a reordered list counts as
        // changed; actionButton is not compared at all.
        if(banners!=another.banners) return false
        if(id!=another.id) return false
        if(title!=another.title) return false
        if(weight!=another.weight) return false
        return true
    }
}
