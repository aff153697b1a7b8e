/*
 * Shows a FAQ row in the order-accepted list, with two action buttons that are shown or hidden by
 * the item's flags. Each button forwards its clicks to an optional callback passed in at creation.
 * The companion factory inflates the row layout without attaching it to the parent. bind then runs
 * each time the holder is reused.
 */
package ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.OrderAcceptedFaqItemBinding
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.data.FaqItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class FaqViewHolder(
    private val mBinding: OrderAcceptedFaqItemBinding,
    private val mCallBtnListener: (() -> Unit)? = null,
    private val mTelegramBtnListener: (() -> Unit)? = null
) : RecyclerView.ViewHolder(mBinding.root) {
    fun bind(item: FaqItem) {
        with(mBinding) {
            // Both surfaces are marked activated on every bind, whatever the visibility flags
            // below say.
            deliveryButtonSurface.isActivated = true
            expressButtonSurface.isActivated = true
            // Each button's surface, icon and text follow one flag, so the three views appear or
            // vanish together; a false value sets them to GONE.
            deliveryButtonSurface.isVisible = item.showDeliveryButton
            deliveryIcon.isVisible = item.showDeliveryButton
            deliveryButtonText.isVisible = item.showDeliveryButton
            expressButtonSurface.isVisible = item.showExpressButton
            expressIcon.isVisible = item.showExpressButton
            expressButtonText.isVisible = item.showExpressButton
            // The delivery button opens Telegram, the express button starts a call
            deliveryButtonSurface.setDebouncedOnClickListener { mTelegramBtnListener?.invoke() }
            // Listeners are replaced on every bind; when a callback is null, the safe call makes
            // the click do nothing.
            expressButtonSurface.setDebouncedOnClickListener { mCallBtnListener?.invoke() }
        }
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            callBtnListener: (() -> Unit)? = null,
            telegramBtnListener: (() -> Unit)? = null
        ): FaqViewHolder {
            val binding =
                OrderAcceptedFaqItemBinding.inflate(inflater, parent, false)
            return FaqViewHolder(binding, callBtnListener, telegramBtnListener)
        }
    }
}
