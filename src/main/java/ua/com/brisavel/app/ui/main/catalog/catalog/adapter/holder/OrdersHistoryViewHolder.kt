/*
 * Shows a horizontal strip of past orders inside one catalog row and forwards every tap to the
 * Contract owner. Each bind routes taps from the icon, the text and the strip's own show-all cell
 * to onShowAllClick, and passes order-cell taps through the nested adapter's contracts. It then
 * attaches the adapter with a horizontal layout manager and diffs in the model's items. One scroll
 * listener logs an analytics event each time scrolling settles. Contract is nullable, so without
 * one the taps do nothing.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.LiOrdersHistoryBinding
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.ArchivedOrderUiModel
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.OrdersHistoryUiModel
import ua.com.brisavel.app.ui.main.catalog.ordersHistoryList.OrderViewHolder
import ua.com.brisavel.app.ui.main.catalog.ordersHistoryList.OrdersHistoryAdapter
import ua.com.brisavel.app.ui.main.catalog.ordersHistoryList.ShowAllViewHolder
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class OrdersHistoryViewHolder(
    private val binding: LiOrdersHistoryBinding,
    private val contract: Contract?
) : RecyclerView.ViewHolder(binding.root) {

    interface Contract{
        fun onShowAllClick(item: OrdersHistoryUiModel)
        fun onOrderItemClick(item: ArchivedOrderUiModel)
        fun onOrderButtonClick(item: ArchivedOrderUiModel, position:Int)
    }

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup, contract: Contract?): OrdersHistoryViewHolder {
            return OrdersHistoryViewHolder(
                LiOrdersHistoryBinding.inflate(inflater, parent, false),
                contract
            )
        }
    }

    /**
     * Created once per holder and reused across binds, so applyDiffUtil compares the new items
     * against whatever row this holder showed before.
     */
    private var historyAdapter = OrdersHistoryAdapter(emptyList())

    /**
     * Keeps the listener added by the latest bind so that the next bind can detach it.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    fun bind(item: OrdersHistoryUiModel, position: Int) {
        with(binding) {
            ivShowAll.setDebouncedOnClickListener {
                contract?.onShowAllClick(item)
            }
            tvShowAll.setDebouncedOnClickListener {
                contract?.onShowAllClick(item)
            }
            // These contracts are replaced on every bind so they capture the current row's item;
            // inside them, the item parameter hides the outer item.
            historyAdapter.apply {
                contractOrder = object : OrderViewHolder.Contract {
                    override fun onItemClick(item: ArchivedOrderUiModel) {
                        contract?.onOrderItemClick(item)
                    }

                    override fun onOrderButtonClick(item: ArchivedOrderUiModel, position: Int) {
                        contract?.onOrderButtonClick(item,position)
                    }
                }
                contractShowAll = object : ShowAllViewHolder.Contract {
                    override fun onItemClick() {
                        contract?.onShowAllClick(item)
                    }
                }
            }
            rvOrders.apply {
                setHasFixedSize(true)
                adapter = historyAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
            // items must be non-null here, or the !! throws NullPointerException.
            historyAdapter.applyDiffUtil(item.items!!)
            // The listener from an earlier bind is removed first, so one event is logged per idle scroll.
            scrollListener?.let { rvOrders.removeOnScrollListener(it) }
            rvOrders.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        logFirebaseEvent("catalog_orders_history") {
                            param("event_type", "scroll")
                            // Logs -1 when no cell is fully visible, because LinearLayoutManager
                            // then returns NO_POSITION.
                            param("index", (rvOrders.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition().toLong())
                        }
                    }
                }
            }.also { scrollListener = it })
        }
    }
}
