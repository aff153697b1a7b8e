/*
 * Binds the add-card row: an add-card icon, a localized label and a next arrow. When tapped, the
 * row reports its adapter position through the callback it shares with the card rows.
 */
package ua.com.brisavel.app.ui.payment.cards.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CreditCardItemBinding
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class AddCardViewHolder(private val mBinding: CreditCardItemBinding, private val callback: (Int) -> Unit) : RecyclerView.ViewHolder(mBinding.root) {
    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup, callback: (Int) -> Unit): AddCardViewHolder {
            val binding = CreditCardItemBinding.inflate(inflater, parent, false)
            return AddCardViewHolder(binding, callback)
        }
    }

    fun bind() {
        // This uses the same layout as the card rows, with actionIcon holding the arrow instead of
        // the check mark.
        mBinding.actionIcon.setImageDrawable(ContextCompat.getDrawable(context(), R.drawable.ic_next))
        mBinding.actionIcon.visibility = View.VISIBLE
        mBinding.icon.setImageDrawable(ContextCompat.getDrawable(context(), R.drawable.ic_add_card))
        mBinding.text.text = context().getString(R.string.add_new_credit_card)
        // layoutPosition is read when the click happens, not when the row is bound, so the index
        // reflects the row's place at that moment.
        mBinding.root.setDebouncedOnClickListener {
            callback(layoutPosition)
        }
    }

    private fun context() = mBinding.root.context
}
