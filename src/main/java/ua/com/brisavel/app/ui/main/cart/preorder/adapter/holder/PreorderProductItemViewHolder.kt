/*
 * Binds one product row of the preorder payment list. Title, price and total are shown exactly as
 * the item gives them, and only the quantity text is built here, from count, unit and the pieced
 * flag.
 */
package ua.com.brisavel.app.ui.main.cart.preorder.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.math.RoundingMode
import ua.com.brisavel.app.databinding.PreorderPaymentProductItemBinding
import ua.com.brisavel.app.ui.main.cart.preorder.adapter.data.PreorderPaymentProductItem

class PreorderProductItemViewHolder(private val mBinding: PreorderPaymentProductItemBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: PreorderPaymentProductItem) {
        mBinding.title.text = item.title
        mBinding.price.text = item.price
        mBinding.unit.text = generateUnitText(item.count, item.unit, item.piecedItem)
        // The quantity text is still set when the unit is blank, where it ends in a trailing
        // space, but the view is hidden in that case.
        mBinding.unit.isVisible = item.unit.isNotBlank()
        mBinding.total.text = item.total
    }

    /**
     * Pieced items truncate the count, so 2.9 gives "2 kg". Other items round to one decimal with
     * half-even, so 2.25 gives "2.2 kg", 2.35 gives "2.4 kg", and 3.0 stays "3.0 kg".
     */
    private fun generateUnitText(count: Double, unit: String, isPieced: Boolean): String {
        val text = if (isPieced) {
            count.toInt().toString()
        } else {
            count.toBigDecimal().setScale(1, RoundingMode.HALF_EVEN).toDouble().toString()
        }

        return "$text $unit"
    }

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): PreorderProductItemViewHolder =
            PreorderProductItemViewHolder(
                PreorderPaymentProductItemBinding.inflate(inflater, parent, false)
            )
    }
}
