/*
 * Shows one accepted order as a row. Its labels and pay button follow the item's flags, and its
 * order number and track text come from string resources. Clicks on pay or track pass the bound
 * item to callbacks given to the factory. The factory inflates the layout unattached, and bind
 * runs on each reuse, replacing both click listeners.
 */
package ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.OrderAcceptedOrderItemBinding
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.data.OrderAcceptedItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class OrderAcceptedItemViewHolder(
    private val mBinding: OrderAcceptedOrderItemBinding,
    private val mPayBtnListener: ((OrderAcceptedItem) -> Unit)? = null,
    private val mTrackBtnListener: ((OrderAcceptedItem) -> Unit)? = null
) : RecyclerView.ViewHolder(mBinding.root) {
    fun bind(item: OrderAcceptedItem) {
        with(mBinding) {
            // Each label has its own flag, so several labels, or none, can show at once.
            labelPreorder.isVisible = item.preorder
            labelExpress.isVisible = item.express
            labelRegular.isVisible = item.regular
            // The pay surface and its text share one flag; the track button's visibility is never
            // changed here.
            payButtonSurface.isVisible = item.showPaymentButton
            payButtonText.isVisible = item.showPaymentButton
            payButtonSurface.isActivated = true
            trackButtonSurface.isActivated = true
            // The order number is passed as the format argument of a string resource.
            orderNumber.text =
                context().getString(R.string.cabinet_order_navigation_title, item.orderNumber)
            price.text = item.price
            // trackButtonText is a string resource id, resolved against the row's context.
            trackButtonText.text = context().getString(item.trackButtonText)
            // Each lambda captures this bind's item, so a recycled holder reports the order it
            // currently shows.
            payButtonSurface.setDebouncedOnClickListener { mPayBtnListener?.invoke(item) }
            trackButtonSurface.setDebouncedOnClickListener { mTrackBtnListener?.invoke(item) }
        }
    }

    /**
     * The inflated root view's context is used for all resource lookups in bind.
     */
    private fun context(): Context = mBinding.root.context

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            payBtnListener: ((OrderAcceptedItem) -> Unit)?,
            trackBtnListener: ((OrderAcceptedItem) -> Unit)?
        ): OrderAcceptedItemViewHolder {
            val binding =
                OrderAcceptedOrderItemBinding.inflate(inflater, parent, false)
            return OrderAcceptedItemViewHolder(binding, payBtnListener, trackBtnListener)
        }
    }
}
