/*
 * Draws one payment row and reports taps on it. newInstance inflates the row layout without
 * attaching it to the parent, because RecyclerView adds it itself. bind sets the title, draws a
 * filled or empty radio-style icon from item.checked, and attaches a debounced click listener that
 * returns the bound item.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.payment.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5PaymentTypeItemBinding
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.payment.adapter.data.PaymentRvItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class PaymentItemViewHolder(
    private
    val binding: CartV5PaymentTypeItemBinding,
    private
    val clickListener: ((PaymentRvItem) -> Unit)? = null
) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {

        fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: ((PaymentRvItem) -> Unit)? = null
        ): PaymentItemViewHolder {
            val viewBinding: CartV5PaymentTypeItemBinding = CartV5PaymentTypeItemBinding.inflate(layoutInflater, parent, false)
            return PaymentItemViewHolder(viewBinding, clickListener)
        }

    }

    private fun getContext(): Context {
        return binding.root.context
    }

    fun bind(item: PaymentRvItem) {
        binding.text.setText(item.title)

        // Each branch sets both the background and the image, so a recycled holder never keeps the
        // look of the row it showed before.
        if (item.checked) {
            binding.iconCheck.background = ContextCompat.getDrawable(getContext(), R.drawable.slot_rb_full)
            binding.iconCheck.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_white))
        } else {
            binding.iconCheck.background = ContextCompat.getDrawable(getContext(), R.drawable.slot_rb_empty)
            binding.iconCheck.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.transparent_img))
        }

        // The listener is replaced on every bind, so a tap reports the item bound last, not one
        // from an earlier position.
        binding.root.setDebouncedOnClickListener { clickListener?.invoke(item) }
    }

}
