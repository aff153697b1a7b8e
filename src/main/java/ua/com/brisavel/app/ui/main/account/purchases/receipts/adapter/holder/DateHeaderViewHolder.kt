/*
 * Holds date header rows in the receipts list, inflating the same layout as the sticky header.
 * bind copies the item's date into that layout's text view.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ReceiptsStickyHeaderBinding
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.data.ReceiptsHeaderItem

class DateHeaderViewHolder(private val mBinding: ReceiptsStickyHeaderBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: ReceiptsHeaderItem) {
        mBinding.text.setText(item.date)
    }

    companion object {
        /**
         * attachToParent is false because RecyclerView attaches holder views itself. Passing the
         * parent still lets the root's layout params resolve.
         */
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup) : DateHeaderViewHolder {
            return DateHeaderViewHolder(ReceiptsStickyHeaderBinding.inflate(inflater, parent, false))
        }
    }
}
