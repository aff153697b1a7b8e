/*
 * Shows one discount row of the cart totals. newInstance inflates the row layout into a holder,
 * and the adapter then calls bind with a TotalItem.DiscountUiModel to put its key and value text
 * into the two labels.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.CartV5DiscountItemBinding
import ua.com.brisavel.app.ui.main.cart.adapter.data.TotalItem

class DiscountViewHolder(private val mBinding: CartV5DiscountItemBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        /**
         * Inflates without attaching to the parent, because RecyclerView adds item views to the
         * list itself.
         */
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): DiscountViewHolder {
            return DiscountViewHolder(
                CartV5DiscountItemBinding.inflate(
                    inflater, parent, false
                )
            )
        }
    }

    fun bind(item: TotalItem.DiscountUiModel) = with(mBinding) {
        discountName.text = item.key
        discountValue.text = item.value
    }

    private fun View.setMarginTopCL(margin: Int) {
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = margin
        layoutParams = params

        requestLayout()
    }
}
