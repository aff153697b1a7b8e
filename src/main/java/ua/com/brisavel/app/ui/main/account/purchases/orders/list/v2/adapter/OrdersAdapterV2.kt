/*
 * Shows a list of orders that can end in a loading row. It builds an OrderViewHolder or a
 * LoadingViewHolder from the numeric view type, and binds only order rows to their OrderItem. Each
 * order holder receives clickListener when it is created, so later changes to the listener reach
 * only holders created afterwards.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.base.recyclerView.viewHolders.LoadingViewHolder
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.adapter.data.BaseOrderItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.adapter.data.OrderItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.adapter.holder.OrderViewHolder

class OrdersAdapterV2(
  var clickListener: ((OrderItem) -> Unit)? = null
) : BaseRecyclerViewAdapter<BaseOrderItem>() {

  /**
   * These numbers match the viewType that OrderItem and LoadingItem report, which routes each item
   * to its holder; any other number makes creation throw.
   */
  enum class ViewType(val value: Int) {
    ORDER(1),
    LOADING(2)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    when (viewType) {
      ViewType.ORDER.value -> OrderViewHolder.newInstance(mInflater!!, parent, clickListener)
      ViewType.LOADING.value -> LoadingViewHolder.newInstance(mInflater!!, parent)
      else -> throw IllegalArgumentException("Can not create view holder for undefined view type")
    }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (getItemViewType(position)) {
      ViewType.ORDER.value -> (holder as OrderViewHolder).bind(getItem(position) as OrderItem)
      // Loading rows carry no data, so nothing is bound.
      ViewType.LOADING.value -> Unit
    }
  }

}
