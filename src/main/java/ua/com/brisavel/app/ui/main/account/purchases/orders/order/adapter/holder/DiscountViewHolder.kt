/*
 * Shows one discount line of an order's totals by putting a label and its value into a shared
 * total-row layout; newInstance inflates that layout and bind fills it each time the list reuses
 * the holder.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.OrderInnerTotalItemBinding
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderTotalItem

class DiscountViewHolder(
    val mBinding: OrderInnerTotalItemBinding
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: OrderTotalItem.DiscountUiModel) {
        mBinding.tvOrderTotalInnerItemTitle.text = item.key
        mBinding.tvOrderTotalInnerItemValue.text = item.value
    }

    companion object {
        /**
         * Inflates with attachToParent false, because RecyclerView attaches holder views to the
         * parent itself.
         */
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): DiscountViewHolder {
            val binding = OrderInnerTotalItemBinding.inflate(inflater, parent, false)
            return DiscountViewHolder(binding)
        }
    }
}
