/*
 * Binds one receipt info row with a title taken from a string resource, a plain description, an
 * optional additional description and a divider. newInstance inflates the layout without attaching
 * it to the parent, so the RecyclerView can add the view itself.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ReceiptInfoItemBinding
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptDetailsInfoItem

class ReceiptDetailsInfoViewHolder(private val mBinding: ReceiptInfoItemBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: ReceiptDetailsInfoItem) {
        mBinding.title.text = context().getString(item.title)

        mBinding.description.text = item.description

        // When additionalDescription is null, its view is set to GONE and the row collapses. Both
        // branches are needed because a recycled holder can still show the previous item's text
        // and visibility.
        item.additionalDescription?.run {
            mBinding.additionalDescription.text = item.additionalDescription
            mBinding.additionalDescription.visibility = View.VISIBLE
        } ?: run { mBinding.additionalDescription.visibility = View.GONE }

        // INVISIBLE keeps the divider's space, so the row height stays the same whether or not the
        // line is drawn.
        mBinding.divider.visibility = if (item.showDivider) View.VISIBLE else View.INVISIBLE
    }

    private fun context(): Context {
        return mBinding.root.context
    }

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): ReceiptDetailsInfoViewHolder {
            val binding = ReceiptInfoItemBinding.inflate(inflater, parent, false)
            return ReceiptDetailsInfoViewHolder(binding)
        }
    }
}
