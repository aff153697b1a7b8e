/*
 * Adapter for the filter list, which mixes filter rows and alphabet header rows. Each item reports
 * its own viewType. That value chooses the holder built in onCreateViewHolder and the casts in
 * onBindViewHolder, and types this adapter does not handle fall through to the base adapter. The
 * contracts are mutable fields that are read only when holders are created.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.filterHome.listFilter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.filter.models.AlphabetHeaderUiModel
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterUiModel

class FilterAdapter(
        list: List<Item> = emptyList(),
        contractFilter: FilterViewHolder.Contract? = null,
        contractAlphabetHeader: AlphabetHeaderViewHolder.Contract? = null
) : BaseRecyclerViewAdapter<FilterAdapter.Item>(list) {

    companion object {
        /**
         * Item viewType values: 1 selects FilterViewHolder and 2 selects AlphabetHeaderViewHolder.
         */
        const val VIEW_TYPE_FILTER = 1
        const val VIEW_TYPE_ALPHABET_HEADER = 2
    }

    interface Item : RecyclerViewItem

    /**
     * Holders keep the contract they were built with, so reassigning these fields reaches only
     * holders created afterwards.
     */
    var contractFilter: FilterViewHolder.Contract? = contractFilter
    var contractAlphabetHeader: AlphabetHeaderViewHolder.Contract? = contractAlphabetHeader

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // mInflater comes from the base adapter and must already be set, or the !! throws.
            VIEW_TYPE_FILTER -> FilterViewHolder.newInstance(mInflater!!, parent, contractFilter)
            VIEW_TYPE_ALPHABET_HEADER -> AlphabetHeaderViewHolder.newInstance(mInflater!!, parent, contractAlphabetHeader)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Example: an item with viewType 2 casts the holder to AlphabetHeaderViewHolder and the
        // item to AlphabetHeaderUiModel. An item whose viewType disagrees with its class throws
        // ClassCastException.
        when (item.viewType) {
            VIEW_TYPE_FILTER -> (holder as FilterViewHolder).bind(item as FilterUiModel, position)
            VIEW_TYPE_ALPHABET_HEADER -> (holder as AlphabetHeaderViewHolder).bind(item as AlphabetHeaderUiModel, position)
            else -> super.onBindViewHolder(holder, position)
        }
    }
}
