/*
 * Shows discount models in a RecyclerView, with one DiscountViewHolder for each entry. The adapter
 * owns a mutable list, which it reads in onBindViewHolder and getItemCount. updateWithData
 * replaces the whole list and then redraws every row.
 */
package ua.com.brisavel.app.ui.main.cart.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.main.cart.adapter.data.TotalItem
import ua.com.brisavel.app.ui.main.cart.adapter.vh.DiscountViewHolder

class DiscountsAdapter(context: Context, private val data: MutableList<TotalItem.DiscountUiModel> = mutableListOf()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        DiscountViewHolder.newInstance(mInflater, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as DiscountViewHolder).bind(data[position])

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Copies the given entries into the owned list, so later changes to mData do not reach the
     * adapter. The full refresh then rebinds every row.
     */
    fun updateWithData(mData: List<TotalItem.DiscountUiModel>) {
        data.clear()
        data.addAll(mData)
        notifyDataSetChanged()
    }
}
