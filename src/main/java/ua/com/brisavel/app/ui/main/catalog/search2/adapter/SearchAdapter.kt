/*
 * Builds and binds the row views of the search list. onCreateViewHolder turns each ViewType
 * integer into a holder and passes it the click, clear-history and vibration callbacks kept in
 * this adapter's properties. onBindViewHolder then casts the holder and the item at that position
 * to the matching pair and calls bind. The item list itself is kept by BaseRecyclerViewAdapter,
 * which receives the constructor's data.
 */
package ua.com.brisavel.app.ui.main.catalog.search2.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.base.recyclerView.viewHolders.LoadingViewHolder
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchBaseItem
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchDynamicEntityItem
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchHistoryTitle
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchProductItem
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.holder.SearchDynamicEntityItemViewHolder
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.holder.SearchHistoryTitleViewHolder
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.holder.SearchNoResultsItemViewHolder
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.holder.SearchProductViewHolder
import ua.com.brisavel.app.vibration.VibratorUtil

class SearchAdapter constructor(
    data: List<SearchBaseItem> = emptyList(),
    itemInteractionListener: SearchProductViewHolder.OnProductCellInteractionListener? = null,
    dynamicItemClickListener: ((SearchDynamicEntityItem, position: Int) -> Unit)? = null,
    clearHistoryButtonClickListener: (() -> Unit)? = null,
    vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null,
) : BaseRecyclerViewAdapter<SearchBaseItem>(data) {

    /**
     * Integer view types that the items also return from their viewType properties; both when
     * blocks below match on these values, so each value must stay distinct.
     */
    enum class ViewType(val value: Int) {
        HISTORY_TITLE(1),
        DYNAMIC_ENTITY_ITEM(2),
        PRODUCT(3),
        LOADING_ITEM(4),
        NO_RESULTS(5),
    }

    /**
     * These callbacks are read only when a holder is created, so replacing one later reaches new
     * holders but not holders already made.
     */
    var itemInteractionListener = itemInteractionListener
    var dynamicItemClickListener = dynamicItemClickListener
    var clearHistoryButtonClickListener = clearHistoryButtonClickListener
    var vibratorCallback = vibratorCallback
    /**
     * The debug flag and action are handed to each product holder at creation through
     * setDebugProperties.
     */
    private var debugEnabled = false
    // No-op by default
    private var debugAction: (position: Int) -> Unit = { }

    /**
     * Every branch needs mInflater to be non-null, since the !! throws otherwise; a view type
     * outside ViewType, such as 6, ends in IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.PRODUCT.value -> {
                SearchProductViewHolder.newInstance(
                    mInflater!!,
                    parent,
                    itemInteractionListener,
                    vibratorCallback
                ).apply {
                    setDebugProperties(debugEnabled, debugAction)
                }
            }
            ViewType.DYNAMIC_ENTITY_ITEM.value -> {
                SearchDynamicEntityItemViewHolder.newInstance(
                    mInflater!!,
                    parent,
                    dynamicItemClickListener
                )
            }
            ViewType.LOADING_ITEM.value -> {
                LoadingViewHolder.newInstance(mInflater!!, parent)
            }
            ViewType.HISTORY_TITLE.value -> {
                SearchHistoryTitleViewHolder.newInstance(
                    mInflater!!,
                    parent,
                    clearHistoryButtonClickListener
                )
            }
            ViewType.NO_RESULTS.value -> {
                SearchNoResultsItemViewHolder.newInstance(mInflater!!, parent)
            }

            else -> throw IllegalArgumentException("Can not create view holder for undefined view type $viewType")
        }
    }

    /**
     * Loading and no-results rows have no branch here because their holders take no item data; the
     * casts hold only while the item at position reports the same view type its holder was made
     * for, and otherwise throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.PRODUCT.value -> {
                (holder as SearchProductViewHolder).bind(getItem(position) as SearchProductItem)
            }
            ViewType.DYNAMIC_ENTITY_ITEM.value -> {
                (holder as SearchDynamicEntityItemViewHolder).bind(getItem(position) as SearchDynamicEntityItem)
            }
            ViewType.HISTORY_TITLE.value -> {
                (holder as SearchHistoryTitleViewHolder).bind(getItem(position) as SearchHistoryTitle)
            }
        }
    }
}
