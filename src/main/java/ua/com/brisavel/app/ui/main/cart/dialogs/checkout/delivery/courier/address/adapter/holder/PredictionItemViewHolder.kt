/*
 * Shows one address suggestion row in a RecyclerView list, choosing how to bind it from the Type
 * fixed when the holder is created. The adapter builds holders through newInstance and calls bind
 * for each position. bind casts the item to the class matching that Type, fills the title and
 * optional description, then replaces the row's debounced click handler.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.CartV5AddressPredictionItemBinding
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data.AddressHistoryItem
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data.AddressPredictionItem
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data.BasePredictionItem
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data.UserAddressItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class PredictionItemViewHolder<T : PredictionItemViewHolder.Type>(
    private val binding: CartV5AddressPredictionItemBinding,
    private val type: T,
    private val clickListener: ((BasePredictionItem) -> Unit)? = null
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        fun <T : Type> newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            type: T,
            clickListener: ((BasePredictionItem) -> Unit)?
        ): PredictionItemViewHolder<T> {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val binding = CartV5AddressPredictionItemBinding.inflate(
                layoutInflater, parent, false
            )
            return PredictionItemViewHolder(
                binding, type, clickListener
            )
        }
    }

    /**
     * The item's runtime class must match the holder's type; a HISTORY holder given an
     * AddressPredictionItem throws ClassCastException at the cast.
     */
    fun bind(item: BasePredictionItem) {
        when (type) {
            Type.HISTORY -> bindAsHistory(item as AddressHistoryItem)
            Type.PREDICTION -> bindAsPrediction(item as AddressPredictionItem)
            Type.USER_ADDRESS -> bindAsUserAddress(item as UserAddressItem)
        }
        // Set again on every bind so a recycled row reports the item it now shows; with a null
        // listener, clicks do nothing.
        binding.root.setDebouncedOnClickListener {
            clickListener?.invoke(item)
        }
    }

    private fun bindAsPrediction(item: AddressPredictionItem) {
        with(binding) {
            title.setText(item.title)
            // Only null or empty hides the description here, so whitespace-only text is still
            // shown.
            if (item.description.isNullOrEmpty()) {
                description.visibility = View.GONE
            } else {
                description.setText(item.description)
                description.visibility = View.VISIBLE
            }
        }
    }

    private fun bindAsHistory(item: AddressHistoryItem) {
        with(binding) {
            title.setText(item.title)
            // Blank text also hides the description here; a null description leaves the earlier
            // text in place but hidden.
            description.isVisible = !item.description.isNullOrBlank()
            item.description?.let { description.setText(it) }
        }
    }

    private fun bindAsUserAddress(item: UserAddressItem) {
        with(binding) {
            title.setText(item.title)
            if (item.description.isNullOrEmpty()) {
                description.visibility = View.GONE
            } else {
                description.setText(item.description)
                description.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fixed per holder rather than per item, so each holder binds one item class.
     */
    enum class Type {
        PREDICTION,
        HISTORY,
        USER_ADDRESS
    }
}
