/*
 * A list entry with a fixed id, weight 0 and no date, drawn with the banners adapter's MORE_ITEM
 * view type.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.banners.BannersAdapter

class SnapBannersMoreItem : HomeBaseItem("SnapBannersMoreItem", 0, null) {

    override val viewType: Int
        get() = BannersAdapter.ViewType.MORE_ITEM.value

    /**
     * Both checks answer false even against another instance, so it never matches an earlier
     * entry.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return false
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return false
    }
}
