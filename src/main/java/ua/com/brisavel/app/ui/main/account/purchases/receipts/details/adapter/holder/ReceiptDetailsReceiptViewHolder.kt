/*
 * Binds a fixed row that opens the digital receipt. It reuses the generic order info layout, hides
 * the title, right icon and divider, and shows a cloud icon with a chevron. bind never reads its
 * item, so every call draws the same content. The only per-holder behaviour is the click, which
 * goes to the callback given to newInstance.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.OrderInfoItemBinding
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptDetailsReceiptItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ReceiptDetailsReceiptViewHolder(
    private val mBinding: OrderInfoItemBinding,
    private val onReceiptClickListener: () -> Unit
) : RecyclerView.ViewHolder(mBinding.root) {

    /**
     * Every view's visibility is set on each call, so the shared order info layout never keeps
     * state from another row that used it.
     */
    fun bind(item: ReceiptDetailsReceiptItem) {
        mBinding.description.text = context()
            .getString(R.string.cabinet_order_digital_receipt)
        mBinding.title.visibility = View.GONE

        mBinding.iconLeft.visibility = View.VISIBLE
        mBinding.iconLeft.setImageDrawable(
            ContextCompat.getDrawable(context(), R.drawable.ic_cloud_receipt)
        )

        mBinding.chevron.visibility = View.VISIBLE
        mBinding.iconRight.visibility = View.GONE
        mBinding.divider.visibility = View.GONE

        // The debounced listener is set again on each bind. The callback takes no arguments, so
        // whatever receipt it opens must already be known to the code that supplied it.
        mBinding.root.setDebouncedOnClickListener {
            onReceiptClickListener()
        }
    }

    private fun context(): Context {
        return mBinding.root.context
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onReceiptClickListener: () -> Unit
        ): ReceiptDetailsReceiptViewHolder {
            val binding = OrderInfoItemBinding.inflate(inflater, parent, false)
            return ReceiptDetailsReceiptViewHolder(binding, onReceiptClickListener)
        }
    }
}
