/*
 * Fills a placeholder checkout row. The holder wraps an inflated skeleton binding, and bind copies
 * the item's icon drawable and title string resource into it, resolving both through the row's own
 * context.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.CartV5CheckoutSkeletonItemBinding
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutRowSkeletonItem

class CheckoutRowSkeletonViewHolder(
    private val mBinding: CartV5CheckoutSkeletonItemBinding,
) : RecyclerView.ViewHolder(mBinding.root) {

    /**
     * Icon and title are both resource ids, resolved on every bind; this holder sets no
     * description and no click handling.
     */
    fun bind(item: CheckoutRowSkeletonItem) {
        mBinding.icon.setImageDrawable(ContextCompat.getDrawable(context(), item.icon))
        mBinding.title.text = context().getString(item.title)
    }

    private fun context() = mBinding.root.context

    companion object {
        fun newInstance(mInflater: LayoutInflater, parent: ViewGroup) =
            CheckoutRowSkeletonViewHolder(
                CartV5CheckoutSkeletonItemBinding.inflate(mInflater, parent, false),
            )
    }

}
