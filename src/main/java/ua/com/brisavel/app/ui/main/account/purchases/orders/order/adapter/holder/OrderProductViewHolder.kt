/*
 * Binds one product line of an order: its name, quantity with unit, current and crossed-out old
 * prices, a thumbnail and an optional comment. Holders are created through newInstance with a
 * click callback, and bind wires that callback to the row with the holder's layout position and
 * the bound item. Visibilities and text colours are set in both branches, so a recycled row does
 * not keep another product's state.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import java.math.RoundingMode
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.OrderProductRowBinding
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderProductItem
import ua.com.brisavel.app.ui.utils.crossOutText
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannable
import ua.com.brisavel.app.utils.Glider

class OrderProductViewHolder(
    private val mBinding: OrderProductRowBinding,
    private val onItemClick: (Int, OrderProductItem) -> Unit
) : RecyclerView.ViewHolder(mBinding.root)
{
    // -------------------------------------------------------------------------------------------

    companion object
    {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onItemClick: (Int, OrderProductItem) -> Unit
        ): OrderProductViewHolder
        {
            return OrderProductViewHolder(
                OrderProductRowBinding.inflate(inflater, parent, false),
                onItemClick
            )
        }
    }

    // -------------------------------------------------------------------------------------------

    private val context get() = mBinding.root.context

    // -------------------------------------------------------------------------------------------

    fun bind(item: OrderProductItem)
    {
        // layoutPosition is read when the click happens, not at bind time, so the reported index
        // follows any later moves of the row.
        mBinding.root.setOnClickListener { onItemClick(layoutPosition, item) }

        // Loading is deferred with post, so it runs from the view's message queue after the
        // current bind returns; the image is requested at 128 by 128.
        mBinding.productImage.post {
            Glider.loadResized(
                item.imageUrl,
                mBinding.productImage,
                128, 128
            )
        }

        with(mBinding) {
            productName.text = item.productName
            tvCount.text = when {
                item.available -> {
                    when {
                        // Pieced goods show the count truncated toward zero, so 3.0 shows "3" and
                        // 2.7 would show "2".
                        item.piecedItem -> {
                            "${item.count.toInt()}"
                        }
                        else -> {
                            // The count goes through its decimal string into BigDecimal and is
                            // rounded to one place with banker's rounding: 1.25 becomes 1.2, 1.35
                            // becomes 1.4, and 2.0 prints as "2.0".
                            val bd = BigDecimal("${item.count}")
                                .setScale(1, RoundingMode.HALF_EVEN)
                            "${bd.toDouble()}"
                        }
                    } + " ${item.unit}"
                }
                else -> {
                    // Unavailable products show only this message, with no unit appended.
                    context.getString(R.string.cabinet_order_product_not_available)
                }
            }
            tvPrice.text = item.amount.toMoneyFormatSpannable()
            tvPricePerUnit.text = item.price.toMoneyFormatSpannable()
            tvOldPrice.apply {
                // A missing old amount is formatted as zero; the crossed-out value is only seen
                // when hasOldPrice makes it visible.
                text = (item.oldAmount ?: 0.0).toMoneyFormatSpannable()
                crossOutText(this)
            }
            tvOldPricePerUnit.apply {
                text = (item.oldPrice ?: 0.0).toMoneyFormatSpannable()
                crossOutText(this)
            }
            if (item.hasOldPrice) {
                tvOldPrice.visibility = View.VISIBLE
                tvOldPricePerUnit.visibility = View.VISIBLE
                tvPrice.setTextColor(context.getColor(R.color.tomato_two))
                tvPricePerUnit.setTextColor(context.getColor(R.color.tomato_two))
            } else {
                tvOldPrice.visibility = View.GONE
                tvOldPricePerUnit.visibility = View.GONE
                tvPrice.setTextColor(context.getColor(R.color.dark))
                tvPricePerUnit.setTextColor(context.getColor(R.color.dark))
            }

            capacity.text = item.unit
            if (!item.comment.isNullOrBlank())
            {
                comment.visibility = View.VISIBLE
                comment.text = item.comment
            }
            else
            {
                comment.visibility = View.GONE
            }
        }
    }

    // -------------------------------------------------------------------------------------------
}
