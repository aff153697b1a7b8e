/*
 * Binds a payment reminder card. It shows the item's sum text and a second stacked card only when
 * there is more than one order. A progress overlay appears while loading, and taps send the item's
 * raw order, which may be null, to the optional listener.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.HomeFragmentItemPaymentNotificationBinding
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.PaymentReminderItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class PaymentReminderViewHolder(
    private val mBinding: HomeFragmentItemPaymentNotificationBinding,
    private val onItemClickListener: ((Order?) -> Unit)?
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: PaymentReminderItem) = mBinding.run {
        description.text = item.sum
        // isInvisible rather than isGone keeps the second card's space reserved, so the layout
        // does not shift when the order count changes.
        card2.isInvisible = item.hasMoreThanOneOrder.not()
        progressBackground.isVisible = item.isLoading
        progressBar.isVisible = item.isLoading
        // The click handler is replaced on each bind, so a reused holder reports the order of the
        // item it currently shows.
        card.setDebouncedOnClickListener { onItemClickListener?.invoke(item.raw) }
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onItemClickListener: ((Order?) -> Unit)?
        ) = PaymentReminderViewHolder(
            HomeFragmentItemPaymentNotificationBinding.inflate(inflater, parent, false),
            onItemClickListener
        )
    }
}
