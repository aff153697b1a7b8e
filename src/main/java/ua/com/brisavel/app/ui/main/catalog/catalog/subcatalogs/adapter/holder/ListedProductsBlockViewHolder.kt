/*
 * Binds one horizontal product block in a category list: it fills the block's view with title,
 * tag, "more" caption and products, and attaches a scroll listener that sends analytics and
 * first-scroll events. The holder also forwards vibration requests to the caller. Scroll position
 * lives on the bound ListedProductsItem rather than on the holder. Detaching saves the inner
 * layout manager's state into that item, and the next bind of the same item restores the state and
 * then clears it. mLastItem links these steps by holding the item from the latest bind; the other
 * lifecycle callbacks only log.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.holder

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.ItemHorizontalProductsBinding
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.CategoriesFragmentAdapter
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.data.ListedProductsItem
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils.BlockType
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.horizontalproducts.OnMoreInteractionListener
import ua.com.brisavel.app.widget.horizontalproducts.OnProductInteractionListener

class ListedProductsBlockViewHolder(
    private val mBinding: ItemHorizontalProductsBinding,
    private val onProductInteractionListener: OnProductInteractionListener?,
    private val onMoreInteractionListener: OnMoreInteractionListener?,
    private val onScrollPerformedListener: ((Any) -> Unit)?,
    private val mCustomVhPool: RecyclerView.RecycledViewPool?,
    private val vibratorCallback: ((duration: VibratorUtil.Duration, effect: VibratorUtil.Effect) -> Unit)? = null,
) : RecyclerView.ViewHolder(mBinding.root), CategoriesFragmentAdapter.ViewHolderLifecycle {

    private val logTag: String = logTag()
    /**
     * Set on every bind and read later by the scroll listener and saveScroll, so both act on the
     * most recently bound item; it is null until the first bind.
     */
    var mLastItem: ListedProductsItem? = null

    fun bind(item: ListedProductsItem, position: Int) {
        Log.d(
            logTag,
            "Bind hashCode: ${hashCode()} itemHash: ${item.hashCode()} blockType: ${item.blockType}"
        )
        mLastItem = item

        mBinding.productsView.apply {
            blockTitle.text = context().getString(item.title)
            // The scroll listener below reads this view tag back and casts it to BlockType, so
            // item.tag must be a BlockType or that cast throws once scrolling settles.
            tag = item.tag
            setMoreItemCaptionResource(R.plurals.more_n_products)
            showProducts(
                item.productsList,
                item.totalCount,
                onProductInteractionListener,
                onMoreInteractionListener,
                object : RecyclerView.OnScrollListener() {
                    var alreadyScrolled = false
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        when (newState) {
                            // Only the idle state is reported, so one fling or drag yields one
                            // analytics event for the product at the right edge, not one per
                            // frame.
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                // Report the last visible product once scrolling settles
                                val lastVisible =
                                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                                // For example, with 5 products and the fifth one fully in view,
                                // lastVisible is 4; 4 < 5 passes and product index 4 is logged
                                // with "index" 4.
                                if (lastVisible < mLastItem!!.productsList.size ||
                                    lastVisible == 0
                                ) {
                                    // The product is looked up in mLastItem when scrolling
                                    // settles, not in the item captured at bind time.
                                    val raw = mLastItem!!.productsList[lastVisible].product()!!
                                    logFirebaseEvent("view_item_list") {
                                        param("items", Bundle().apply {
                                            raw.sku?.let { putString("item_id", it) }
                                            raw.id?.let { putString("item_guid", it) }
                                            putString("item_name", raw.displayName)
                                            putLong("index", lastVisible.toLong())
                                            raw.producer?.title?.let { putString("item_brand", it) }
                                            // Only the first two catalog titles are sent. With one
                                            // catalog, only item_category is set; with three, the
                                            // third title is dropped.
                                            raw.catalogsWithTitles?.let { catalogs ->
                                                if (catalogs.size > 0) {
                                                    catalogs[0].title?.let { putString("item_category", it) }
                                                }
                                                if (catalogs.size > 1) {
                                                    catalogs[1].title?.let { putString("item_category2", it) }
                                                }
                                            }
                                            // item_list_name goes both inside the items bundle and
                                            // as a top-level event parameter.
                                            putString(
                                                "item_list_name",
                                                (tag as BlockType).itemListName
                                            )
                                            putDouble("price", raw.price)
                                        })
                                        param(
                                            "item_list_name",
                                            (tag as BlockType).itemListName
                                        )
                                    }
                                }
                            }
                        }
                        // This check runs for every state change, idle or not, so
                        // onScrollPerformedListener fires once per bind on the first state change.
                        // It receives the view tag rather than the item.
                        if (!alreadyScrolled) {
                            onScrollPerformedListener?.invoke(tag)
                            alreadyScrolled = true
                        }
                    }
                }
            )
            // The inner callback is wrapped so that each vibration request is logged even when no
            // outer vibratorCallback was supplied.
            setVibratorCallback { vDuration, vEffect ->
                Log.d(logTag, "vibration callback invoked")
                vibratorCallback?.invoke(vDuration, vEffect)
            }
        }
        // This runs last, after the products have been passed to showProducts. It uses the state
        // that saveScroll stored when this item's view was last detached.
        restoreScroll(item)
    }

    private fun context(): Context = mBinding.root.context

    override fun onViewRecycled() {
        Log.d(
            logTag,
            "onViewRecycled hashCode: ${hashCode()} " + "itemHash: " +
                    "${mLastItem?.hashCode() ?: 0} " + "item: ${mLastItem?.blockType}"
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d(
            logTag,
            "onAttachedToWindow hashCode: ${hashCode()} itemHash: ${mLastItem?.hashCode()
                ?: 0} item: ${mLastItem?.blockType}"
        )
    }

    override fun onDetachedFromWindow() {
        Log.d(
            logTag,
            "onDetachedFromWindow hashCode: ${hashCode()} itemHash: ${mLastItem?.hashCode()
                ?: 0} item: ${mLastItem?.blockType}"
        )
        // The state is saved before the superclass handles detachment, while the inner
        // RecyclerView still holds its current layout manager and position.
        saveScroll()
        super.onDetachedFromWindow()
    }

    private fun saveScroll() {
        val lm: RecyclerView.LayoutManager? =
            mBinding.productsView.binding.rvProducts.layoutManager
        // Only a LinearLayoutManager's state is stored, which matches the type restoreScroll
        // accepts.
        if (lm != null && lm is LinearLayoutManager) {
            mLastItem?.apply {
                // The state is written onto the item, not the holder, so it survives this holder
                // being reused for a different block.
                cachedScrollState = lm.onSaveInstanceState()
            }
        }
    }

    private fun restoreScroll(item: ListedProductsItem) {
        val lm = mBinding.productsView.binding.rvProducts.layoutManager ?: return
        if (lm !is LinearLayoutManager) {
            return
        }
        // The state is cleared after it is applied, so it is restored only once per save. A later
        // bind without an earlier detach keeps whatever position the layout manager already has.
        item.cachedScrollState?.let { state ->
            val parameters = Gson().toJson(state as? LinearLayoutManager.SavedState)
            Log.d(logTag, "restoreScroll hashCode: ${hashCode()} itemHash: ${item.hashCode()} $parameters")
            lm.onRestoreInstanceState(state)
            item.cachedScrollState = null
        }
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onProductInteractionListener: OnProductInteractionListener?,
            onMoreInteractionListener: OnMoreInteractionListener?,
            onScrollPerformedListener: ((Any) -> Unit)?,
            customVhPool: RecyclerView.RecycledViewPool?,
            vibratorCallback: ((duration: VibratorUtil.Duration, effect: VibratorUtil.Effect) -> Unit)? = null,
        ): ListedProductsBlockViewHolder {
            val binding: ItemHorizontalProductsBinding =
                ItemHorizontalProductsBinding.inflate(inflater, parent, false)
            return ListedProductsBlockViewHolder(
                binding,
                onProductInteractionListener,
                onMoreInteractionListener,
                onScrollPerformedListener,
                customVhPool,
                vibratorCallback
            )
        }
    }
}
