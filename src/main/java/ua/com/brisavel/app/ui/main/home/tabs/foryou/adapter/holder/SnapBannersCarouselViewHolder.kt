/*
 * Binds one home-screen row holding an optional header title, an optional "more" button and a
 * horizontal list of banners that snaps item by item. Each bind sets the title and button from a
 * SnapBannersItem. It then wires both the button and the banner adapter's more callback to the
 * same listener, passing the item's id, title and raw form. Last, it configures snapping and a
 * prefetching layout manager before handing the banners to the adapter. The holder keeps one
 * BannersAdapter and one snap helper for its whole life and only swaps their callbacks and data
 * per bind.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder

import android.content.Context
import android.graphics.Point
import android.util.Log
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.HomeFragmentItemSnapBannersCarouselBinding
import ua.com.brisavel.app.model.BannersCarouselInfoBlock
import ua.com.brisavel.app.model.HomeStructureItem
import ua.com.brisavel.app.model.utils.asRaw
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.banners.BannersAdapter
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.SnapBannersItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.layout.PreCachingZoomingLayoutManager
import ua.com.brisavel.app.ui.utils.applyCutOffCharFix
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.ui.utils.setMargins
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class SnapBannersCarouselViewHolder(
    private val mBinding: HomeFragmentItemSnapBannersCarouselBinding,
    private val urlHandler: ((url: String, personalOffer: Boolean, title: String?) -> Unit)?,
    private val onMoreInteractionListener: ((id: String, title: String?, rawData: HomeStructureItem<BannersCarouselInfoBlock>) -> Unit)? = null,
) : RecyclerView.ViewHolder(mBinding.root) {

    private val logTag = logTag()

    /**
     * One adapter per holder, reused on every bind; its callbacks are reassigned each time so they
     * refer to the latest item.
     */
    private var adapter = BannersAdapter()

    private val mSnapHelper = GravitySnapHelper(8388611)

    fun bind(item: SnapBannersItem) {
        Log.d(logTag, "onBind: ${hashCode()}")
        // The title counts as default only when there is no title string and the resource is still
        // R.string.app_name; then the header is hidden and its margins zeroed so it takes no
        // space.
        val defaultTitle = item.title.isNullOrEmpty() && item.titleRes == R.string.app_name
        //Title
        mBinding.title.visibility = if (defaultTitle) GONE else VISIBLE
        // Resource text is set first and a non-null title string after it, so the string wins when
        // both are present.
        if (item.titleRes != R.string.app_name) mBinding.title.setText(item.titleRes)
        item.title?.let { title -> mBinding.title.text = title }
        mBinding.title.applyCutOffCharFix()
        if (defaultTitle) mBinding.title.setMargins(0, 0, 0, 0)
        else if (defaultTitle.inverted()) {
            // A shown title gets 24dp start and end margins and a 16dp top margin, converted to
            // pixels here.
            val startEndMargin = 24.dpToPx()
            val topMargin = 16.dpToPx()
            mBinding.title.setMargins(
                /* start = */ startEndMargin,
                /* top = */ topMargin,
                /* end = */ startEndMargin,
                /* bottom = */ 0
            )
        }

        item.actionButton?.let { text -> mBinding.moreActionButtonCaption.text = text }
        // Applied after the text caption, so a default resource replaces any actionButton text;
        // the button is shown if either one exists.
        item.actionButtonDefault?.let { resId ->
            mBinding.moreActionButtonCaption.setText(resId)
        }
        mBinding.moreActionButton.visibility =
            if (item.actionButton.isNullOrEmpty() && item.actionButtonDefault == null) GONE
            else VISIBLE
        // The listener captures this item, so binding a new item replaces it with one that reports
        // the new id.
        mBinding.moreActionButton.setDebouncedOnClickListener {
            onMoreInteractionListener?.invoke(
                /* id = */ item.id,
                /* title = */ item.title,
                /* rawData = */ item.asRaw(),
            )
        }

        adapter.webViewUrlHandler = urlHandler
        adapter.moreClickListener = {
            onMoreInteractionListener?.invoke(
                /* id = */ item.id,
                /* title = */ item.title,
                /* rawData = */ item.asRaw(),
            )
        }

        val snapHelper = mSnapHelper
        // A fling travels at most 160dp worth of pixels before snapping, and snapToPadding makes
        // the snap target respect the list's padding.
        snapHelper.setMaxFlingDistance(160.dpToPx())
        snapHelper.snapToPadding = true
        snapHelper.attachToRecyclerView(mBinding.rvBanners)

        // Disabled so horizontal banner scrolling does not feed nested scroll events into the
        // parent feed.
        mBinding.rvBanners.isNestedScrollingEnabled = false
        // A new layout manager replaces the previous one on every bind.
        mBinding.rvBanners.layoutManager = PreCachingZoomingLayoutManager(
            /* context = */ context(),
            /* orientation = */ RecyclerView.HORIZONTAL,
            /* reverseLayout = */ false,
        ).apply {
            // Extra layout space is twice the display's real height in pixels. For example, a
            // 2400px-tall screen lays out 4800px beyond the visible area, so more banners are
            // built ahead of time.
            setExtraLayoutSpace(
                (context().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.run {
                    val point = Point()
                    getRealSize(point)
                    return@run point.y
                } * 2)
            isItemPrefetchEnabled = true
            // Lets the outer list prefetch up to 10 banners of this nested list when the row is
            // about to scroll into view.
            initialPrefetchItemCount = 10
        }
        mBinding.rvBanners.adapter = adapter

        // Runs last, after the layout manager and adapter are attached to the list.
        adapter.applyDiffUtil(item.banners)
    }

    private fun context(): Context = mBinding.root.context

    companion object {

        /**
         * Inflates without attaching to the parent, since RecyclerView adds the view itself.
         */
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            urlHandler: ((url: String, personalOffer: Boolean, title: String?) -> Unit)?,
            onMoreInteractionListener: ((id: String, title: String?, rawData: HomeStructureItem<BannersCarouselInfoBlock>) -> Unit)? = null,
        ): SnapBannersCarouselViewHolder =
            HomeFragmentItemSnapBannersCarouselBinding.inflate(
                inflater,
                parent,
                false,
            ).let { binding ->
                return@let SnapBannersCarouselViewHolder(
                    mBinding = binding,
                    urlHandler = urlHandler,
                    onMoreInteractionListener = onMoreInteractionListener,
                )
            }
    }

}
