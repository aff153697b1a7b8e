/*
 * Shows a titled, horizontally scrolling row of banners with an optional "more" button. bind sets
 * the title and its margins, then wires the button to onMoreInteractionListener with the block's
 * id, title and raw form. Finally it hands urlHandler to the banners adapter, attaches a
 * horizontal layout manager and pushes the item's banners through a diff. The nested list can
 * share a view pool through setRecycledViewPool.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.HomeFragmentItemScrollBannersCarouselBinding
import ua.com.brisavel.app.model.BannersCarouselInfoBlock
import ua.com.brisavel.app.model.HomeStructureItem
import ua.com.brisavel.app.model.utils.asRaw
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.banners.BannersAdapter
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.ScrollBannersItem
import ua.com.brisavel.app.ui.utils.applyCutOffCharFix
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.ui.utils.setMargins
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ScrollBannersCarouselViewHolder(
    private val mBinding: HomeFragmentItemScrollBannersCarouselBinding,
    private val urlHandler: ((url: String, personalOffer: Boolean, title: String?) -> Unit)?,
    private val onMoreInteractionListener: ((id: String, title: String?, block: HomeStructureItem<BannersCarouselInfoBlock>) -> Unit)? = null
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(
            inflater: LayoutInflater, parent: ViewGroup,
            urlHandler: ((url: String, personalOffer: Boolean, title: String?) -> Unit)?,
            onMoreInteractionListener: ((
                id: String,
                title: String?,
                block: HomeStructureItem<BannersCarouselInfoBlock>
            ) -> Unit)? = null
        ): ScrollBannersCarouselViewHolder {
            val mBinding = HomeFragmentItemScrollBannersCarouselBinding
                .inflate(inflater, parent, false)
            return ScrollBannersCarouselViewHolder(
                mBinding,
                urlHandler,
                onMoreInteractionListener
            )
        }
    }

    /**
     * The adapter is created once per holder and kept across binds, so each bind diffs the new
     * banners against the list shown before.
     */
    private var adapter: BannersAdapter = BannersAdapter()

    private fun context(): Context = mBinding.root.context

    fun bind(item: ScrollBannersItem) {
        mBinding.title.isVisible = !item.title.isNullOrEmpty()
        item.title?.let {
            mBinding.title.text = it
        }
        mBinding.title.applyCutOffCharFix()

        // A non-empty title gets 24dp side and 16dp top margins, and an empty one gets none, so no
        // blank gap is left above the row.
        if (!item.title.isNullOrEmpty() && item.title.isNullOrEmpty().inverted()) {
            val indentHor = dpToPx(24)
            val indentVer = dpToPx(16)
            mBinding.title.setMargins(indentHor, indentVer, indentHor, 0)
        } else {
            mBinding.title.setMargins(0, 0, 0, 0)
        }

        // When actionButton is null the old caption text stays, but the next line hides the button
        // in that case.
        item.actionButton?.let {
            mBinding.moreActionButtonCaption.text = it
        }
        mBinding.moreActionButton.isVisible = !item.actionButton.isNullOrEmpty()
        // The listener is replaced on each bind so a click reports the item now bound.
        mBinding.moreActionButton.setDebouncedOnClickListener {
            onMoreInteractionListener?.invoke(item.id, item.title, item.asRaw())
        }

        // The handler is set before the adapter is attached, so banner WebViews that bind
        // afterwards can pass their links out.
        adapter.webViewUrlHandler = urlHandler
        mBinding.rvBanners.layoutManager = LinearLayoutManager(
            context(), LinearLayoutManager.HORIZONTAL, false
        )
        mBinding.rvBanners.adapter = adapter
        adapter.applyDiffUtil(item.banners)
    }

    /**
     * This lets several carousels reuse one pool of banner views.
     */
    fun setRecycledViewPool(viewPool: RecyclerView.RecycledViewPool) {
        mBinding.rvBanners.setRecycledViewPool(viewPool)
    }

}
