/*
 * Shows one active order as a list row: bind fills the title from the order number and the status
 * text localized with the EXPRESS_PICKUP flag, and a row click passes the order number to the
 * optional callback.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5ExpressOrderItemBinding
import ua.com.brisavel.app.model.enums.OrderStatus
import ua.com.brisavel.app.ui.main.cart.adapter.data.ActiveOrderItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ActiveOrderViewHolder(private val mBinding: CartV5ExpressOrderItemBinding,
                            private val onOrderClickListener: ((String) -> Unit)? = null)
    : RecyclerView.ViewHolder(mBinding.root) {

    companion object {

        fun newInstance(inflater: LayoutInflater,
                        parent: ViewGroup,
                        onOrderClickListener: ((String) -> Unit)?) : ActiveOrderViewHolder {
            // The layout is inflated with attachToParent false, because RecyclerView attaches the
            // row itself.
            val binding = CartV5ExpressOrderItemBinding.inflate(inflater, parent, false)
            return ActiveOrderViewHolder(binding, onOrderClickListener)
        }
    }

    fun bind(item: ActiveOrderItem) {
        mBinding.title.text = context().getString(R.string.cabinet_order_navigation_title, item.orderNumber)
        mBinding.status.text = item.status.getLocalizedString(context(), OrderStatus.Flag.EXPRESS_PICKUP)

        // The handler is set again on each bind so a recycled row reports the order it currently
        // shows; with no callback the click does nothing.
        mBinding.root.setDebouncedOnClickListener {
            onOrderClickListener?.invoke(item.orderNumber)
        }
    }

    fun context(): Context {
        return mBinding.root.context
    }
}
