/*
 * Binds one informational row of the order details screen: status, payment, address, time, support
 * phone or receipt. Each holder is built for a single Type fixed in newInstance. bind casts the
 * row item to the matching row class and fills title and description through a per-type helper. It
 * then applies the shared parts: description colour, optional left and right icons, chevron and
 * divider. Tapping a status, address, support phone or receipt row reports the holder's Type to
 * the optional listener.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.OrderInfoItemBinding
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.BaseOrderInfoItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderAddressRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderPaymentRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderReceiptRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderStatusRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderSupportPhoneRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderTimeRowItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/**
 * T ties the listener's parameter to the Type the holder was created with.
 */
class OrderInfoRowViewHolder<T : OrderInfoRowViewHolder.Type>(
    private val mBinding: OrderInfoItemBinding,
    private val type: T,
    private val clickListener: ((T) -> Unit)? = null
) : RecyclerView.ViewHolder(mBinding.root) {

    /**
     * Precondition: rowItem must be the row class matching this holder's type; for example, a
     * Type.ADDRESS holder given an OrderPaymentRowItem throws ClassCastException at the cast.
     */
    fun bind(rowItem: BaseOrderInfoItem) {
        // descriptionColor goes to Context.getColor, so it must be a colour resource id, not a
        // colour value.
        mBinding.description.setTextColor(context().getColor(rowItem.descriptionColor))
        when (type) {
            Type.STATUS -> bindAsStatus(rowItem as OrderStatusRowItem)
            Type.PAYMENT -> bindAsPayment(rowItem as OrderPaymentRowItem)
            Type.ADDRESS -> bindAsAddress(rowItem as OrderAddressRowItem)
            Type.TIME -> bindAsTime(rowItem as OrderTimeRowItem)
            Type.SUPPORT_PHONE -> bindAsPhone(rowItem as OrderSupportPhoneRowItem)
            Type.RECEIPT -> bindAsReceipt(rowItem as OrderReceiptRowItem)
        }

        // Only these rows react to taps
        if (rowItem is OrderStatusRowItem
            || rowItem is OrderAddressRowItem
            || rowItem is OrderSupportPhoneRowItem
            || rowItem is OrderReceiptRowItem
        ) {
            // The listener is invoked null-safely, so with no listener a tap does nothing; it
            // receives the holder's type, not the row item.
            mBinding.root.setDebouncedOnClickListener {
                clickListener?.invoke(type)
            }
        }

        // Icons are nullable drawable resource ids; null hides the view rather than leaving a
        // previously bound drawable visible.
        val leftIcon = rowItem.leftIcon
        if (leftIcon != null) {
            mBinding.iconLeft.visibility = View.VISIBLE
            mBinding.iconLeft.setImageDrawable(ContextCompat.getDrawable(context(), leftIcon))
        } else {
            mBinding.iconLeft.visibility = View.GONE
        }

        val rightIcon = rowItem.rightIcon
        if (rightIcon != null) {
            mBinding.iconRight.visibility = View.VISIBLE
            mBinding.iconRight.setImageDrawable(ContextCompat.getDrawable(context(), rightIcon))
        } else {
            mBinding.iconRight.visibility = View.GONE
        }

        mBinding.chevron.visibility = if (rowItem.showChevron) View.VISIBLE else View.GONE
        mBinding.divider.visibility = if (rowItem.showDivider) View.VISIBLE else View.GONE
    }

    private fun bindAsStatus(item: OrderStatusRowItem) {
        mBinding.title.text = context().getString(item.title)
        // The description may be plain text or a string resource id; any other type, including
        // null, becomes an empty string.
        mBinding.description.text = when (item.description) {
            is String -> item.description
            is Int -> context().getString(item.description)
            else -> ""
        }
    }

    private fun bindAsReceipt(item: OrderReceiptRowItem) {
        // A receipt row shows a single line: its title resource is rendered in the description
        // view and the title view is hidden.
        mBinding.title.visibility = View.GONE
        mBinding.description.text = context().getString(item.title)
    }

    private fun bindAsPhone(item: OrderSupportPhoneRowItem) {
        mBinding.title.text = context().getString(item.title)
        mBinding.description.text = when (item.description) {
            is String -> item.description
            is Int -> context().getString(item.description)
            else -> ""
        }
    }

    private fun bindAsAddress(item: OrderAddressRowItem) {
        mBinding.title.text = context().getString(item.title)
        mBinding.description.text = when (item.description) {
            is String -> HtmlCompat.fromHtml(item.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
            is Int -> context().getString(item.description)
            else -> ""
        }
    }

    private fun bindAsPayment(item: OrderPaymentRowItem) {
        mBinding.title.text = context().getString(item.title)
        mBinding.description.text = when (item.description) {
            is String -> item.description
            is Int -> context().getString(item.description)
            else -> ""
        }
    }

    private fun bindAsTime(item: OrderTimeRowItem) {
        mBinding.title.text = context().getString(item.title)
        mBinding.description.text = when (item.description) {
            is String -> item.description
            is Int -> context().getString(item.description)
            else -> ""
        }
    }

    /**
     * Strings, colours and drawables are all resolved through the inflated root view's context.
     */
    private fun context(): Context = mBinding.root.context

    companion object {
        /**
         * clickListener defaults to null, which leaves even the clickable row types inert to taps.
         */
        fun <T : Type> newInstance(
            mInflater: LayoutInflater,
            parent: ViewGroup,
            type: T,
            clickListener: ((T) -> Unit)? = null
        ): OrderInfoRowViewHolder<T> {
            val binding =
                OrderInfoItemBinding.inflate(
                    mInflater, parent, false
                )
            return OrderInfoRowViewHolder(
                binding,
                type,
                clickListener
            )
        }
    }

    /**
     * Each value selects one bindAs helper in bind and is the value passed to the click listener.
     */
    enum class Type {
        STATUS, PAYMENT, ADDRESS, TIME, SUPPORT_PHONE, RECEIPT
    }
}
