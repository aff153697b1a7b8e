/*
 * Wraps the inflated empty-order layout in a holder for the cart list. Nothing is bound, so every
 * instance shows the same static layout content.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.CartV5EmptyOrderItemBinding

class NoItemsViewHolder(mBinding: CartV5EmptyOrderItemBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): NoItemsViewHolder {
            return NoItemsViewHolder(
                CartV5EmptyOrderItemBinding.inflate(inflater, parent, false)
            )
        }
    }
}
