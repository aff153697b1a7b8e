/*
 * Shows a fixed list of discount rows in a RecyclerView. Every row is built as a
 * DiscountViewHolder through one shared inflater and bound to the list entry at its position.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderTotalItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder.DiscountViewHolder

class DiscountsAdapter(
    context: Context,
    private val data: List<OrderTotalItem.DiscountUiModel> = ArrayList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return DiscountViewHolder.newInstance(mInflater, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val discountHolder = holder as DiscountViewHolder
        // Looks up data by the holder's layout position, not the position argument. An empty list
        // reports zero items, so bind is never reached.
        discountHolder.bind(data[discountHolder.getLayoutPosition()])
    }

    override fun getItemCount() = data.size

}
