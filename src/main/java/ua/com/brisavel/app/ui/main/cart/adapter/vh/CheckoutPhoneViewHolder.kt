/*
 * Fills the checkout phone row from an item whose ordering and receiving phones may each be a
 * literal String or an Int string resource. Any other value shows as empty text. Which block
 * appears is decided from the receiving text actually written to the view: empty means the
 * "another recipient" entry, otherwise the receiving phone layout. The root, the remove control
 * and the "another recipient" entry all forward their clicks to one callback with the clicked
 * view, so the caller tells them apart by view.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.CartV5CheckoutItemPhoneBinding
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutPhoneItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CheckoutPhoneViewHolder(
    private val mBinding: CartV5CheckoutItemPhoneBinding,
    private val clickListener: ((view: View) -> Unit)? = null
): RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: CheckoutPhoneItem) = with(mBinding) {
        phoneOrdering.text = when (item.phoneOrdering) {
            is String -> item.phoneOrdering
            is Int -> context().getString(item.phoneOrdering)
            else -> ""
        }

        // When phoneReceiving is null the view is cleared, so the branch below shows the
        // "another recipient" entry.
        item.phoneReceiving.let {
            phoneReceiving.text = when (it) {
                is String -> it
                is Int -> context().getString(it)
                else -> ""
            }
        }

        // The check reads the view, not the item, so null, an unsupported type and an empty String
        // all lead to the same "another recipient" layout.
        if (phoneReceiving.text.isNullOrEmpty()) {
            titlePhoneOrdering.visibility = View.GONE
            phoneReceivingLayout.visibility = View.GONE
            phoneReceivingAnother.visibility = View.VISIBLE
        } else {
            titlePhoneOrdering.visibility = View.VISIBLE
            phoneReceivingLayout.visibility = View.VISIBLE
            phoneReceivingAnother.visibility = View.GONE
        }

        // All three views share one callback, which must branch on the passed view to know which
        // was tapped. With no callback, the taps do nothing.
        mBinding.root.setDebouncedOnClickListener { clickListener?.invoke(it) }
        removeReceiving.setDebouncedOnClickListener { clickListener?.invoke(it) }
        phoneReceivingAnother.setDebouncedOnClickListener { clickListener?.invoke(it) }
    }

    private fun context() = mBinding.root.context

    companion object {
        fun newInstance(mInflater: LayoutInflater, parent: ViewGroup, clickListener: ((view: View) -> Unit)? = null): CheckoutPhoneViewHolder {
            // attachToRoot is false so RecyclerView can attach the row itself.
            val binding = CartV5CheckoutItemPhoneBinding.inflate(mInflater, parent, false)
            return CheckoutPhoneViewHolder(binding, clickListener)
        }
    }
}
