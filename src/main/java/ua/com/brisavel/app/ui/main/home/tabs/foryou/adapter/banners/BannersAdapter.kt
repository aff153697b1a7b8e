/*
 * Creates and binds the holders for a list of banner items of two kinds: web-content cards and a
 * "more" tile. onCreateViewHolder picks the holder class from the view type, passes in the
 * callback currently set on the adapter and overrides the holder's size. onBindViewHolder reads
 * the view type for the position again and casts the holder to match. Set the callbacks before any
 * holders are created, because each holder keeps the value it was given and later assignments
 * never reach existing holders.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.banners

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.ForYouContentAdapter
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.banners.holder.BannerMoreItemHolder
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.banners.holder.BannerViewHolder
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.HomeBaseItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.RectWebViewItem
import ua.com.brisavel.app.ui.utils.dpToPx

class BannersAdapter(
    var data: List<RectWebViewItem> = emptyList(),
) : BaseRecyclerViewAdapter<HomeBaseItem>(data = data) {

    /**
     * Receives the URL a banner page tries to open, plus that item's personalOffer flag and title.
     */
    var webViewUrlHandler: ((String, Boolean, String?) -> Unit)? = null
    var moreClickListener: (() -> Unit)? = null

    /**
     * The !! on mInflater throws if the base adapter has not set its inflater yet; an unknown view
     * type throws instead of returning a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when {
            viewType == ViewType.WEB_VIEW_ITEM.value -> {
                BannerViewHolder.newInstance(
                    inflater = mInflater!!,
                    parent = parent,
                    urlHandler = webViewUrlHandler
                ).apply {
                    // Replaces the holder's 227x300 dp defaults; the values take effect when bind
                    // writes them into the layout params.
                    itemWidth = dpToPx(267)
                    itemHeight = dpToPx(356)
                }
            }
            viewType == ViewType.MORE_ITEM.value -> {
                BannerMoreItemHolder.newInstance(
                    inflater = mInflater!!,
                    parent = parent,
                    clickListener = moreClickListener
                ).apply {
                    itemWidth = dpToPx(267)
                    itemHeight = dpToPx(356)
                }
            }
            else -> throw RuntimeException("Can not create view holder for undefined view type")
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below only hold if getItemViewType gives the same code that onCreateViewHolder
        // used for this holder; otherwise they throw ClassCastException.
        val viewType = this.getItemViewType(position)
        when {
            viewType == ViewType.WEB_VIEW_ITEM.value -> {
                val webItem = holder as BannerViewHolder
                val item = this.getItem(position)
                webItem.bind(item as RectWebViewItem)
            }
            // The more tile has no data, so the item at this position is not read.
            viewType == ViewType.MORE_ITEM.value -> {
                val moreItem = holder as BannerMoreItemHolder
                moreItem.bind()
            }
        }
    }

    /**
     * WEB_VIEW_ITEM reuses ForYouContentAdapter's RECT_WEB_VIEW code. If MORE_ITEM's 12 ever
     * matched it, the first branch of each when would win and the more tile would never be
     * created.
     */
    enum class ViewType(val value: Int) {
        WEB_VIEW_ITEM(ForYouContentAdapter.ViewType.RECT_WEB_VIEW.value),
        MORE_ITEM(12)
    }
}
