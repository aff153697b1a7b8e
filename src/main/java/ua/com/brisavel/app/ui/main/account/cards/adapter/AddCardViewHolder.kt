/*
 * View holder for the add-card row. newInstance inflates its binding, and bind sets a debounced
 * click listener on the row root that reports the holder's position to the callback. bind takes no
 * argument because the row shows no item data.
 */
package ua.com.brisavel.app.ui.main.account.cards.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.ItemProfileCreditCardAddBinding
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class AddCardViewHolder(
        private val mBinding: ItemProfileCreditCardAddBinding,
        private val callback: (position: Int) -> Unit)
    : RecyclerView.ViewHolder(mBinding.root) {

    fun bind() {
        mBinding.run {
            root.setDebouncedOnClickListener {
                // layoutPosition is read when the click fires, not at bind time, so the reported
                // position follows later moves in the layout.
                callback(layoutPosition)
            }
        }
    }

    companion object {
        fun newInstance(
                inflater: LayoutInflater, parent: ViewGroup,
                callback: (position: Int) -> Unit) =
                AddCardViewHolder(
                        ItemProfileCreditCardAddBinding.inflate(inflater, parent, false),
                        callback)
    }
}
