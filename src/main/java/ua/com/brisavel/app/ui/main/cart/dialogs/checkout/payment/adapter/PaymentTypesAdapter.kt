/*
 * Feeds a RecyclerView with payment choices and shows each one through a PaymentItemViewHolder.
 * The adapter owns a mutable list that updateData replaces before redrawing every row.
 * getItemViewType maps each item to one view type, and onCreateViewHolder and onBindViewHolder
 * both switch on that type. A tap on a row reaches the optional clickListener, which is handed to
 * every holder at creation.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.payment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.payment.adapter.data.PaymentRvItem
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.payment.adapter.holder.PaymentItemViewHolder

class PaymentTypesAdapter(
    context: Context,
    private
    val data: MutableList<PaymentRvItem> = mutableListOf(),
    private
    val clickListener: ((PaymentRvItem) -> Unit)? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * There is one view type, and its int value is what RecyclerView passes back to
     * onCreateViewHolder.
     */
    enum class ViewType(val value: Int) {
        DEFAULT_ITEM(1)
    }

    /*  Init part of 'view holder' */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.DEFAULT_ITEM.value -> PaymentItemViewHolder.newInstance(mInflater, parent, clickListener)
            else -> throw RuntimeException("Can not create view holder for undefined view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.DEFAULT_ITEM.value -> {
                holder as PaymentItemViewHolder
                val item = data[position]
                holder.bind(item)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is PaymentRvItem -> ViewType.DEFAULT_ITEM.value
            else -> throw RuntimeException("Can not return view type value for undefined view type")
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun updateData(list: List<PaymentRvItem>) {
        // Clears and refills the list given to the constructor in place, so a caller's list passed
        // there changes too; notifyDataSetChanged then rebinds every row.
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

}
