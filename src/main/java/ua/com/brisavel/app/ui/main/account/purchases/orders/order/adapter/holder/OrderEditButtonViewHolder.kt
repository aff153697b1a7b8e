/*
 * Shows the edit-order button row of the order details list. The tap callback is wired once, when
 * the holder is built, because it does not depend on the bound item. bind only shows or hides the
 * dividers above and below the button for each item.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.OrderEditButtonBinding
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderEditButton
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class OrderEditButtonViewHolder(
    private val mBinding: OrderEditButtonBinding,
    private val onClickListener: () -> kotlin.Unit
) : RecyclerView.ViewHolder(mBinding.root) {

    init {
        mBinding.root.setDebouncedOnClickListener {
            onClickListener()
        }
    }

    fun bind(item: OrderEditButton) {
        // Each divider is set both ways on every bind, so a recycled holder never keeps the
        // previous item's divider state.
        mBinding.topDivider.visibility = if (item.showTopDivider) View.VISIBLE else View.GONE
        mBinding.bottomDivider.visibility = if (item.showBottomDivider) View.VISIBLE else View.GONE
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onClickListener: () -> kotlin.Unit
        ): OrderEditButtonViewHolder {
            val binding =
                OrderEditButtonBinding.inflate(inflater, parent, false)
            return OrderEditButtonViewHolder(
                binding,
                onClickListener
            )
        }
    }
}
