/*
 * Does the same quantity update as the binding-based callback, but it reaches the row views
 * through the holder's mBinding, which is read at the time the callback runs.
 */
package ua.com.brisavel.app.ui.main.account.wishes.old.adapter

import android.view.View

internal class WishItemViewHolderBindOnValueClickedClosure1x3x1(
    private val item: WishItem,
    private val holder: WishItemViewHolder
) : (Double) -> Unit {
    override fun invoke(value: Double) {
        // For example, a value of 3.0 sets inCart to true and cartCount to 3.0 before the quantity
        // text is rebuilt.
        item.inCart = value > 0
        item.cartCount = value

        if (item.inCart) {
            holder.mBinding.btnCartIcon.visibility = View.GONE
            holder.mBinding.btnCartValueView.visibility = View.VISIBLE
            holder.mBinding.btnCartValueText.text = holder.btnCartValueText(item)
        } else {
            holder.mBinding.btnCartIcon.visibility = View.VISIBLE
            holder.mBinding.btnCartValueView.visibility = View.GONE
        }
    }
}
