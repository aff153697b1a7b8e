/*
 * RecyclerView adapter for the wish-list search screen that maps each WishListViewType value to a
 * holder and binds the matching item class to it. Search result cells get the product listener,
 * the vibrator callback and the debug settings. History product cells get the separate history
 * listener and the same vibrator callback. Loading and empty-result rows are created but never
 * bound, because they carry no data. Debug settings are read only when a search holder is created,
 * so calling setDebugProperties after rows exist leaves those holders unchanged.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.base.recyclerView.viewHolders.LoadingViewHolder
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.WishListViewType
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.BaseWishRvItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishProductItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder.WishProductItemViewHolder
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.data.DividerTitleItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.data.WishSearchProductItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.viewholder.WishSearchDividerTitleViewHolder
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.viewholder.WishSearchEmptyProductsViewHolder
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.viewholder.WishSearchProductViewHolder
import ua.com.brisavel.app.vibration.VibratorUtil

class WishSearchAdapter(
        var itemInteractionListener: WishSearchProductViewHolder.OnProductCellInteractionListener? = null,
        var historyItemInteractionListener: WishProductItemViewHolder.OnProductCellInteractionListener? = null,
        var vibratorCallback: ((duration: VibratorUtil.Duration, effect: VibratorUtil.Effect) -> Unit)? = null
) : BaseRecyclerViewAdapter<BaseWishRvItem>() {

    /**
     * Debugging is off and the action does nothing by default, so search holders created before
     * setDebugProperties get these values.
     */
    private var debugEnabled = false
    private var debugAction: (position: Int) -> Unit = {}

    /**
     * Any view type without a branch here throws IllegalArgumentException. A new item type
     * therefore needs a branch here, and also one in onBindViewHolder if it carries data.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                WishListViewType.WISHLIST_SEARCH_PRODUCT_ITEM.value -> {
                    // mInflater!! throws NullPointerException if the base adapter has not set its
                    // inflater yet. The same applies to every branch below.
                    val holder = WishSearchProductViewHolder.newInstance(mInflater!!, parent, itemInteractionListener, vibratorCallback)
                    holder.setDebugProperties(debugEnabled, debugAction)
                    holder
                }
                WishListViewType.LOADING_ITEM.value -> LoadingViewHolder.newInstance(mInflater!!, parent)
                WishListViewType.WISHLIST_SEARCH_NO_WISH_RESULTS.value -> WishSearchEmptyProductsViewHolder.newInstance(mInflater!!, parent)
                WishListViewType.WISHLIST_SEARCH_DIVIDER_TITLE.value -> WishSearchDividerTitleViewHolder.newInstance(mInflater!!, parent)
                WishListViewType.PRODUCT_ITEM.value -> WishProductItemViewHolder.newInstance(mInflater!!, parent, historyItemInteractionListener, vibratorCallback)
                else -> throw IllegalArgumentException("Can not create view holder for undefined view type")
            }

    /**
     * View types with no branch here, such as loading and empty-result rows, stay as created. The
     * casts assume that the view type and the item class at a position agree; otherwise they throw
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            WishListViewType.WISHLIST_SEARCH_PRODUCT_ITEM.value -> (holder as WishSearchProductViewHolder).bind(getItem(position) as WishSearchProductItem)
            WishListViewType.WISHLIST_SEARCH_DIVIDER_TITLE.value -> (holder as WishSearchDividerTitleViewHolder).bind(getItem(position) as DividerTitleItem)
            WishListViewType.PRODUCT_ITEM.value -> (holder as WishProductItemViewHolder).bind(getItem(position) as WishProductItem)
        }
    }

    fun setDebugProperties(debugEnabled: Boolean, debugAction: (position: Int) -> Unit) {
        this.debugEnabled = debugEnabled
        this.debugAction = debugAction
    }

}
