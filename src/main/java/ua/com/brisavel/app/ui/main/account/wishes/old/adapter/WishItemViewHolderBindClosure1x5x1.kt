/*
 * Callback that receives a new cart quantity for a bound row. It stores inCart and cartCount on
 * the item, then shows either the cart icon or the quantity view through the captured binding.
 */
package ua.com.brisavel.app.ui.main.account.wishes.old.adapter

import android.view.View

import ua.com.brisavel.app.databinding.WishListRowV5Binding

internal class WishItemViewHolderBindClosure1x5x1(
    private val item: WishItem,
    private val binding: WishListRowV5Binding,
    private val holder: WishItemViewHolder
) : (Double) -> Unit {
    override fun invoke(value: Double) {
        // Only a positive value counts as in cart, so a value of 0 sets inCart to false while
        // cartCount is still stored as 0.
        item.inCart = value > 0
        item.cartCount = value

        if (item.inCart) {
            binding.btnCartIcon.visibility = View.GONE
            binding.btnCartValueView.visibility = View.VISIBLE
            binding.btnCartValueText.text = holder.btnCartValueText(item)
        } else {
            binding.btnCartIcon.visibility = View.VISIBLE
            binding.btnCartValueView.visibility = View.GONE
        }
    }
}
