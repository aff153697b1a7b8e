/*
 * Renders the order's cancel-action row. bind shows either the cancel label or the cannot-cancel
 * notice, depending on the item's canCancel flag. It also wires the whole row to a no-argument
 * callback that the adapter supplies through newInstance.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.OrderActionButtonBinding
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderActionButton
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class OrderActionButtonViewHolder(
    private val mBinding: OrderActionButtonBinding,
    private val onClickListener: () -> kotlin.Unit
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: OrderActionButton) {
        // The two labels are toggled as opposites, so exactly one of them is visible for either
        // value of canCancel.
        mBinding.tvCancelOrderImpossible.visibility =
            if (item.canCancel) View.GONE else View.VISIBLE;
        mBinding.tvCancelOrder.visibility = if (item.canCancel) View.VISIBLE else View.GONE;

        // The listener is set on every bind, whatever the value of canCancel, and it replaces the
        // one from the previous bind; the caller decides what a tap means.
        mBinding.root.setDebouncedOnClickListener {
            onClickListener()
        }
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onClickListener: () -> kotlin.Unit
        ): OrderActionButtonViewHolder {
            val binding =
                OrderActionButtonBinding.inflate(inflater, parent, false)
            return OrderActionButtonViewHolder(
                binding,
                onClickListener
            )
        }
    }
}
