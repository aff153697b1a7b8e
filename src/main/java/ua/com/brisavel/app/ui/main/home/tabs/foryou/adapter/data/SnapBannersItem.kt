/*
 * Groups HomeBaseItem banners of one BannerCarouselType under an optional title, an action button
 * text and a nullable actionButtonDefault. Unlike the sibling items, isSame also requires equal
 * ids, so carousels with different ids are distinct items.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data

import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.BannerCarouselType
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.ForYouContentAdapter

class SnapBannersItem(
        override val id: String,
        override val weight: Int,
        override val dateCreated: String?,
        val title: String? = null,
        val banners: List<HomeBaseItem>,
        val actionButton: String? = null,
        val actionButtonDefault: Int? = null,
        val type: BannerCarouselType
) : HomeBaseItem(id, weight, dateCreated) {

    /**
     * titleRes is mutable, defaults to R.string.app_name, and is left out of both comparisons, so
     * changing it alone never counts as a change.
     */
    var titleRes: Int = R.string.app_name

    override val viewType: Int get() = ForYouContentAdapter.ViewType.SNAP_BANNERS.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is SnapBannersItem) return false
        if (this.id != another.id) return false
        return true
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is SnapBannersItem) return false
        // This is a two-way containment check that ignores order. If the other list only
        // reorders banners, the content still counts as equal and no rebind happens.
        if (!banners.containsAll(another.banners) || !another.banners.containsAll(banners)) return false
        if (title != another.title) return false
        if (weight != another.weight) return false
        if (actionButton != another.actionButton) return false
        if (actionButtonDefault != another.actionButtonDefault) return false
        // type is not compared, so carousels that differ only in BannerCarouselType count as
        // having the same content.
        return true
    }
}
