/*
 * Renders one purchased product in the receipt: its name, the quantity with its unit, the total
 * and per-unit prices, an optional crossed-out old price, a thumbnail and a divider. When
 * hasOldPrice is true, both old prices are shown and both current prices turn tomato_two.
 * Otherwise the old prices are hidden and the current prices turn dark. Each visibility and colour
 * is set in both branches because holders are recycled. Taps go to onProductClickListener, a
 * mutable nullable property, so when it is null a tap does nothing.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ReceiptProductItemBinding
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptProductItem
import ua.com.brisavel.app.ui.utils.crossOutText
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ReceiptProductViewHolder(
    private val mBinding: ReceiptProductItemBinding,
    var onProductClickListener: ((orderItems: ReceiptProductItem) -> Unit)? = null
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: ReceiptProductItem) {
        mBinding.productName.text = item.productName
        // For pieced items the count is cut to an integer, so a count of 3.0 shows as "3". Other
        // items keep the raw count, such as 0.75 for a weighed product.
        mBinding.tvCount.text = "${if (item.piecedItem) item.count.toInt() else item.count} ${item.unit}"
        mBinding.tvPrice.text = item.amount
        mBinding.tvPricePerUnit.text = item.price

        // A null old price becomes an empty string, so a recycled row never shows stale text. The
        // strike-through is applied whether or not the views end up visible.
        mBinding.tvOldPrice.text = item.oldAmount ?: ""
        mBinding.tvOldPricePerUnit.text = item.oldPrice ?: ""
        mBinding.tvOldPrice.crossOutText()
        mBinding.tvOldPricePerUnit.crossOutText()

        if (item.hasOldPrice) {
            mBinding.tvOldPrice.visibility = View.VISIBLE
            mBinding.tvOldPricePerUnit.visibility = View.VISIBLE
            mBinding.tvPrice.setTextColor(getContext().getColor(R.color.tomato_two))
            mBinding.tvPricePerUnit.setTextColor(getContext().getColor(R.color.tomato_two))
        } else {
            mBinding.tvOldPrice.visibility = View.GONE
            mBinding.tvOldPricePerUnit.visibility = View.GONE
            mBinding.tvPrice.setTextColor(getContext().getColor(R.color.dark))
            mBinding.tvPricePerUnit.setTextColor(getContext().getColor(R.color.dark))
        }

        mBinding.capacity.text = item.unit

        mBinding.divider.visibility =
            if (item.showDivider) View.VISIBLE else View.INVISIBLE

        // A null or empty URL falls back to the same no-image shape that serves as the loading
        // placeholder. Remote images are requested at 60 dp square.
        if (!item.imageUrl.isNullOrEmpty()) {
            Glider.loadResized(
                item.imageUrl, mBinding.productImage, 60.dpToPx(), 60.dpToPx(),
                placeholder = R.drawable.shape_no_image
            )
        } else {
            mBinding.productImage.setImageDrawable(
                ContextCompat.getDrawable(
                    getContext(),
                    R.drawable.shape_no_image
                )
            )
        }

        mBinding.root.setOnClickListener {
            onProductClickListener?.invoke(item)
        }
        // The lambda captures the bound item, so the listener is set again on each bind to keep
        // taps pointing at the product currently shown.
        mBinding.root.setDebouncedOnClickListener {
            onProductClickListener?.invoke(item)
        }
    }

    private fun getContext(): Context {
        return mBinding.root.context
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onProductClickListener: ((orderItems: ReceiptProductItem) -> Unit)? = null
        ): ReceiptProductViewHolder {
            val binding = ReceiptProductItemBinding.inflate(inflater, parent, false)
            return ReceiptProductViewHolder(binding, onProductClickListener)
        }
    }
}
