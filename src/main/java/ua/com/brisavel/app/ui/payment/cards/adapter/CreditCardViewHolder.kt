/*
 * Binds one saved-card row: the title text, a brand icon chosen from the card type, and a check
 * mark shown only when the row is selected. Taps report the row's current layoutPosition through
 * the adapter's callback.
 */
package ua.com.brisavel.app.ui.payment.cards.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CreditCardItemBinding
import ua.com.brisavel.app.model.enums.CreditCardType
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CreditCardViewHolder(private val mBinding: CreditCardItemBinding, private val callback: (Int) -> Unit) : RecyclerView.ViewHolder(mBinding.root) {
    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup, callback: (Int) -> Unit): CreditCardViewHolder {
            val binding = CreditCardItemBinding.inflate(inflater, parent, false)
            return CreditCardViewHolder(binding, callback)
        }
    }

    fun bind(creditCardItem: CardItem) {
        mBinding.text.text = creditCardItem.cardTitle
        // This when has no else, so every CreditCardType value needs its own icon here or the
        // expression will not compile.
        mBinding.icon.setImageDrawable(ContextCompat.getDrawable(context(), when(creditCardItem.cardType) {
            CreditCardType.MASTERCARD -> R.drawable.ic_mastercard
            CreditCardType.VISA -> R.drawable.ic_visa
        }))
        // Set both ways on every bind, so a reused view does not keep a check mark from an earlier
        // selected card.
        mBinding.actionIcon.visibility = if (creditCardItem.selected) View.VISIBLE else View.GONE
        mBinding.actionIcon.setImageDrawable(ContextCompat.getDrawable(context(), R.drawable.ic_check))
        mBinding.root.setDebouncedOnClickListener {
            callback(layoutPosition)
        }
    }

    private fun context() = mBinding.root.context
}
