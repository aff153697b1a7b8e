/*
 * Row that reports how many orders are hidden and forwards a tap to its Contract with no
 * arguments. The adapter creates it through newInstance and binds it with a ShowAll item.
 */
package ua.com.brisavel.app.ui.main.catalog.ordersHistoryList

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.LiOrdersHistoryShowAllBinding
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ShowAllViewHolder(
    private val mBinding: LiOrdersHistoryShowAllBinding,
    private val mContract: Contract?
) : RecyclerView.ViewHolder(mBinding.root) {
    
    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup, contract: Contract?): ShowAllViewHolder {
            val binding = LiOrdersHistoryShowAllBinding.inflate(inflater, parent, false)
            return ShowAllViewHolder(binding, contract)
        }
    }
    
    interface Contract {
        fun onItemClick()
    }
    
    fun bind(item: OrdersHistoryAdapter.ShowAll, position: Int) {
        // The count fills the placeholder of catalog_more_orders, so an amountOfNonShownItems of 5
        // shows that text with 5 in it.
        mBinding.tvText.text = mBinding.root.context.getString(R.string.catalog_more_orders, item.amountOfNonShownItems)
        mBinding.root.setDebouncedOnClickListener {
            mContract?.onItemClick()
        }
    }
}
