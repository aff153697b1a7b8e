/*
 * View holder for one saved card row. bind sets the title text, picks the brand icon from the card
 * type, and installs a debounced click listener that passes the row's current position to the
 * shared callback. newInstance inflates the binding without attaching it to the parent, which
 * leaves attachment to RecyclerView.
 */
package ua.com.brisavel.app.ui.main.account.cards.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ItemProfileCreditCardBinding
import ua.com.brisavel.app.model.enums.CreditCardType
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CardViewHolder(
        private val mBinding: ItemProfileCreditCardBinding,
        private val callback: (position: Int) -> Unit)
    : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(creditCardItem: CardItem) {
        mBinding.run {
            cardTitle.text = creditCardItem.cardTitle
            cardIcon.setImageDrawable(
                    ContextCompat.getDrawable(context(),
                            when (creditCardItem.cardType) {
                                CreditCardType.MASTERCARD -> R.drawable.ic_mastercard
                                CreditCardType.VISA -> R.drawable.ic_visa
                            }))
            root.setDebouncedOnClickListener {
                callback(layoutPosition)
            }
        }
    }

    private fun context() = mBinding.root.context

    companion object {
        fun newInstance(
                inflater: LayoutInflater, parent: ViewGroup,
                callback: (position: Int) -> Unit) =
                CardViewHolder(
                        ItemProfileCreditCardBinding.inflate(inflater, parent, false),
                        callback)
    }
}
