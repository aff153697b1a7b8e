/*
 * Fills the empty-cart placeholder view. newInstance inflates it, and bind sets its icon, title
 * and description from app resources each time the holder is bound, keeping the extra action
 * button hidden. Resources are resolved through the context of the inflated root view.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5EmptyCartViewBinding

class EmptyCartItemViewHolder(val mBinding: CartV5EmptyCartViewBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): EmptyCartItemViewHolder {
            return EmptyCartItemViewHolder(
                CartV5EmptyCartViewBinding.inflate(inflater, parent, false)
            )
        }
    }

    fun bind() {
        mBinding.fragmentEmptyCart.apply {
            emptyListIcon.setImageDrawable(
                ContextCompat.getDrawable(context(), R.drawable.ic_cart_empty)
            )
            titleText.text = context().getString(R.string.cart_main_background_title)
            descriptionText.text = context().getString(R.string.cart_main_background_text)
            // The action button stays hidden on every bind, even though its label is still set
            // just below.
            additionalAction.visibility = View.GONE
            additionalAction.text =
                context().getString(R.string.cart_main_background_action)
        }
    }

    private fun context(): Context = mBinding.root.context
}
