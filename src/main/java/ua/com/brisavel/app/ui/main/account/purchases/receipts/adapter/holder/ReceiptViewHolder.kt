/*
 * Holds one receipt row: bind fills the date, time and sum views and installs a debounced click
 * handler on the whole row. The optional clickListener gets the bound item and the holder's
 * position, so the adapter can map clicks back to its data.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ReceiptItemBinding
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.data.ReceiptItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ReceiptViewHolder(
    private val mBinding: ReceiptItemBinding,
    private val clickListener: ((ReceiptItem, Int) -> Unit)? = null
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: ReceiptItem) {
        mBinding.tvDate.setText(item.date)
        mBinding.tvTime.setText(item.time)
        mBinding.tvSum.setText(item.sum)
        // Every bind replaces the handler, so a recycled holder reports its newest item.
        // layoutPosition is read when the click happens, not at bind time. With no listener the
        // click does nothing.
        mBinding.root.setDebouncedOnClickListener{ clickListener?.invoke(item, layoutPosition) }
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: ((ReceiptItem, Int) -> Unit)? = null
        ) : ReceiptViewHolder {
            return ReceiptViewHolder(ReceiptItemBinding.inflate(inflater, parent, false), clickListener)
        }
    }
}
