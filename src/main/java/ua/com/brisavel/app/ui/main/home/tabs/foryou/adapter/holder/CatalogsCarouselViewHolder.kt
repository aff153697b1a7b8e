/*
 * Shows a horizontal catalogs carousel as one row of an outer list. The holder owns one
 * CatalogsCarouselAdapter for its whole lifetime. Each bind attaches that adapter to the inner
 * RecyclerView and pushes the item's entries through applyDiffUtil. Clicks inside the carousel
 * reach the optional listener as a String.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.HomeFragmentItemCatalogsCarouselBinding
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.catalogs.adapter.CatalogsCarouselAdapter
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.CatalogsCarouselItem

class CatalogsCarouselViewHolder(
    private val mBinding: HomeFragmentItemCatalogsCarouselBinding,
    onItemClickListener: ((String) -> Unit)? = null,
) : RecyclerView.ViewHolder(mBinding.root) {

    /**
     * Kept across binds, so a reused holder feeds the next row's entries into the same adapter
     * that held the previous row's.
     */
    private val adapter = CatalogsCarouselAdapter(onItemClickListener = onItemClickListener)

    fun bind(item: CatalogsCarouselItem) = mBinding.run {
        // A fresh layout manager is set on every bind, so the inner list does not keep the scroll
        // position of the row this holder showed before.
        rv.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = adapter
        adapter.applyDiffUtil(item.items)
    }

    private fun context(): Context = mBinding.root.context

    /**
     * Lets several carousel rows share one pool of inner item views instead of each inflating its
     * own.
     */
    fun setRecycledViewPool(viewPool: RecyclerView.RecycledViewPool) {
        mBinding.rv.setRecycledViewPool(viewPool)
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onItemClickListener: ((String) -> Unit)? = null,
        ) = CatalogsCarouselViewHolder(
            HomeFragmentItemCatalogsCarouselBinding.inflate(inflater, parent, false),
            onItemClickListener,
        )

    }
}
