/*
 * Feeds the order history list by creating a view holder for each view type and binding each row's
 * item to it. Any view type it does not handle goes to BaseRecyclerViewAdapter. Every item
 * implements Item, and its viewType decides both the holder created and the cast made in
 * onBindViewHolder. So an item whose viewType does not match its class fails with a
 * ClassCastException when bound.
 */
package ua.com.brisavel.app.ui.main.catalog.ordersHistoryList

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.base.recyclerView.viewHolders.ErrorViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.ArchivedOrderUiModel
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.DetailedOrderUiModel
import ua.com.brisavel.app.ui.main.catalog.ordersHistory.demo.DemoUiModel
import ua.com.brisavel.app.ui.main.catalog.ordersHistory.demo.DemoViewHolder

/**
 * The contracts are read only in onCreateViewHolder and kept by each holder, so reassigning one
 * later reaches only holders created afterwards.
 */
class OrdersHistoryAdapter (
    list: List<Item> = listOf(),
    var contractOrder: OrderViewHolder.Contract? = null,
    var contractShowAll: ShowAllViewHolder.Contract? = null,
    var contractDetailedOrder: DetailedOrderViewHolder.Contract? = null,
    contractError: ErrorViewHolder.Contract? = null
) : BaseRecyclerViewAdapter<OrdersHistoryAdapter.Item>(
    list,
    contractError
) {
    companion object {
        const val VIEW_TYPE_ORDER = 1
        const val VIEW_TYPE_SHOW_ALL = 2
        const val VIEW_TYPE_DETAILED_ORDER = 3
        const val VIEW_TYPE_DEMO = 4
    }
    
    interface Item : RecyclerViewItem
    
    /**
     * Carries the count of orders left out of the list, which ShowAllViewHolder puts into its
     * text.
     */
    class ShowAll(
        val amountOfNonShownItems: Int
    ) : Item {
        override val viewType: Int
            get() = VIEW_TYPE_SHOW_ALL
        /**
         * Any two ShowAll items count as the same item with the same content, even when
         * amountOfNonShownItems differs.
         */
        override fun isSameContent(another: RecyclerViewItem) = true
        override fun isSame(another: RecyclerViewItem) = another is ShowAll
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // mInflater comes from the base adapter and must be set before any holder is created,
            // or the non-null assertion throws.
            VIEW_TYPE_ORDER -> OrderViewHolder.newInstance(mInflater!!, parent, contractOrder)
            VIEW_TYPE_SHOW_ALL -> ShowAllViewHolder.newInstance(mInflater!!, parent, contractShowAll)
            VIEW_TYPE_DETAILED_ORDER -> DetailedOrderViewHolder.newInstance(mInflater!!, parent, contractDetailedOrder)
            VIEW_TYPE_DEMO -> DemoViewHolder.newInstance(mInflater!!, parent)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position is passed on to the holders so their contracts can report which row was
        // tapped.
        when (getItemViewType(position)) {
            VIEW_TYPE_ORDER -> (holder as OrderViewHolder).bind(getItem(position) as ArchivedOrderUiModel, position)
            VIEW_TYPE_SHOW_ALL -> (holder as ShowAllViewHolder).bind(getItem(position) as ShowAll, position)
            VIEW_TYPE_DETAILED_ORDER -> (holder as DetailedOrderViewHolder).bind(getItem(position) as DetailedOrderUiModel, position)
            VIEW_TYPE_DEMO -> (holder as DemoViewHolder).bind(getItem(position) as DemoUiModel, position)
            else -> super.onBindViewHolder(holder, position)
        }
    }
}
