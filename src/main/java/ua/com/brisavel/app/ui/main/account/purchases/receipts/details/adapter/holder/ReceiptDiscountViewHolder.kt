/*
 * Shows one discount as a name and value pair. The name's top margin is 0 for the first discount
 * in the list and 8 dp for each later one, so the list starts flush with the top of its container
 * while its entries stay spaced apart.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.CartV5DiscountItemBinding
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptDiscountItem
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.utils.logTag

class ReceiptDiscountViewHolder(private val mBinding: CartV5DiscountItemBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    private val logTag = logTag()

    fun bind(item: ReceiptDiscountItem) {
        mBinding.discountName.text = item.key
        mBinding.discountValue.text = item.value
        // Both branches set the margin because a holder that first showed the first discount can
        // be recycled for a later one, and the other way round.
        if (item.firstItem) mBinding.discountName.setMarginTopCL(0)
        else mBinding.discountName.setMarginTopCL(8.dpToPx())
    }

    /**
     * This needs the view's layout params to be ConstraintLayout.LayoutParams, or the cast throws
     * ClassCastException. Reassigning layoutParams and calling requestLayout makes the new margin
     * apply to a view that is already laid out.
     */
    private fun View.setMarginTopCL(margin: Int) {
        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = margin
        }
        requestLayout()
    }

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): ReceiptDiscountViewHolder {
            val binding = CartV5DiscountItemBinding.inflate(inflater, parent, false)
            return ReceiptDiscountViewHolder(binding)
        }
    }
}
