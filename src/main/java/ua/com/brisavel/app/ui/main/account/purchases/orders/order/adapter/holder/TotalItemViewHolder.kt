/*
 * Binds the order totals row: the product count with the goods sum, the final total, an optional
 * discounts amount, a nested list of discounts, a price hint and the delivery price. Titles switch
 * their wording on hasFinalStatus. The showDiscountsAmount, showPriceHint and showDeliveryPrice
 * flags each toggle one row. goodsPrice is formatted as money here, while finalPrice,
 * discountsAmount and deliveryPrice are assigned to the views as they are.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.OrderTotalRowBinding
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.DiscountsAdapter
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderTotalItem
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannable

class TotalItemViewHolder(
    private val mBinding: OrderTotalRowBinding
) : RecyclerView.ViewHolder(mBinding.root)
{
    // -------------------------------------------------------------------------------------------

    companion object
    {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): TotalItemViewHolder
        {
            return TotalItemViewHolder(
                OrderTotalRowBinding.inflate(
                    inflater, parent, false
                )
            )
        }
    }

    // -------------------------------------------------------------------------------------------

    private val context get() = mBinding.root.context

    // -------------------------------------------------------------------------------------------

    fun bind(item: OrderTotalItem)
    {
        with(mBinding) {

            tvNProductsTitle.text = when
            {
                // goodsQuantity both selects the plural form and fills the count placeholder, so 1
                // and 5 can get different wordings of the same phrase.
                item.hasFinalStatus -> context.resources.getQuantityString(
                    R.plurals.n_products_sum_without_discount,
                    item.goodsQuantity,
                    item.goodsQuantity
                )
                else -> context.resources.getQuantityString(
                    R.plurals.n_products_sum,
                    item.goodsQuantity,
                    item.goodsQuantity
                )
            }
            tvOrderTotalMoneyTitle.text = when
            {
                // With a final status, the total uses the final-price title instead of the default
                // one.
                item.hasFinalStatus -> context.getString(R.string.cabinet_order_row_total_price_final)
                else -> context.getString(R.string.cabinet_order_row_total_price)
            }

            // discounts amount
            when {
                item.showDiscountsAmount -> {
                    discountsAmountRow.visibility = View.VISIBLE
                    tvDiscountsAmountValue.text = item.discountsAmount
                }
                else -> {
                    discountsAmountRow.visibility = View.GONE
                }
            }

            // The goods sum is the only value in this row that is money-formatted here; the final
            // total below is assigned without formatting.
            tvNProductsValue.text = item.goodsPrice.toMoneyFormatSpannable()
            tvOrderTotalMoney.text = item.finalPrice

            // discounts
            if (!item.discounts.isNullOrEmpty()) {
                // A new LinearLayoutManager and DiscountsAdapter are created on each bind with a
                // non-empty discount list, giving the nested list a vertical layout over the
                // item's discounts.
                val mLayoutManager = LinearLayoutManager(context)
                val mAdapter = DiscountsAdapter(context, item.discounts)
                rvOrderTotalDetails.layoutManager = mLayoutManager
                rvOrderTotalDetails.adapter = mAdapter
            }

            // price hint
            tvPriceHint.visibility = if (item.showPriceHint) View.VISIBLE else View.GONE

            // delivery price
            when {
                item.showDeliveryPrice -> {
                    deliveryPriceRow.visibility = View.VISIBLE
                }
                else -> {
                    deliveryPriceRow.visibility = View.GONE
                }
            }
            // The delivery price text is written even when its row is hidden, and a null price
            // falls back to the undefined string resource.
            if (item.deliveryPrice != null) {
                tvDeliveryPriceValue.text = item.deliveryPrice
            } else {
                tvDeliveryPriceValue.text =
                    context.getString(R.string.undefined)
            }
        }
    }

    // -------------------------------------------------------------------------------------------
}
