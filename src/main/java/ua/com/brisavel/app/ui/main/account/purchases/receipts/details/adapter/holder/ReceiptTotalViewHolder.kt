/*
 * Binds the receipt totals block: a pluralised line with the goods count, the goods price, the
 * final price and, when there are discounts, a nested list of them with their summed amount. The
 * nested list is backed by this holder's own ReceiptDetailsAdapter and is updated through
 * applyDiffUtil on each bind. The discount views are shown or hidden together, based only on
 * whether the discounts list is null or empty.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.holder

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ReceiptTotalItemBinding
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.ReceiptDetailsAdapter
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptDetailsTotalItem

class ReceiptTotalViewHolder(private val mBinding: ReceiptTotalItemBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    /**
     * This adapter is created once per holder and kept across binds, so a recycled holder feeds
     * the next item's discounts into the same adapter.
     */
    val adapter = ReceiptDetailsAdapter()

    fun bind(item: ReceiptDetailsTotalItem) {
        // goodsQuantity is passed twice: once to pick the plural form and once to fill the number
        // into the formatted string.
        mBinding.goodsTitle.text =
            context().resources.getQuantityString(
                R.plurals.n_products_sum_without_discount,
                item.goodsQuantity,
                item.goodsQuantity
            )
        mBinding.goodsPrice.text = item.goodsPrice
        mBinding.priceTotal.text = item.finalPrice

        if (!item.discounts.isNullOrEmpty()) {
            mBinding.rvDiscounts.visibility = View.VISIBLE
            mBinding.discountSum.visibility = View.VISIBLE
            mBinding.discountSumTitle.visibility = View.VISIBLE
            // If discountsAmount is null, "0" is shown, so the sum field is never left blank while
            // the discount rows are visible.
            mBinding.discountSum.text = item.discountsAmount ?: SpannableString("0")

            // The layout manager and adapter are assigned on each bind that has discounts. The !!
            // below cannot fail because the isNullOrEmpty check already excluded null.
            mBinding.rvDiscounts.layoutManager = LinearLayoutManager(context(), RecyclerView.VERTICAL, false)
            mBinding.rvDiscounts.adapter = adapter
            adapter.applyDiffUtil(item.discounts!!)
        } else {
            mBinding.rvDiscounts.visibility = View.GONE
            mBinding.discountSum.visibility = View.GONE
            mBinding.discountSumTitle.visibility = View.GONE
        }

    }

    private fun context(): Context = mBinding.root.context

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): ReceiptTotalViewHolder {
            val binding = ReceiptTotalItemBinding.inflate(inflater, parent, false)
            return ReceiptTotalViewHolder(binding)
        }
    }


}
