/*
 * Applies a final cart count to one product cell. The count updates the ProductItem, and the flag
 * derived from it switches the binding between the plain cart icon and the count view.
 */
package ua.com.brisavel.app.widget.horizontalproducts

import android.view.View

/** Takes the cart count that an add-to-cart flow ended with and shows it on the cell. */
internal class AddToCartRetryListener(
    private val productItem: ProductItem,
    private val holder: ProductViewHolder,
) : ((Double) -> Unit) {

    override fun invoke(count: Double) {
        productItem.apply {
            // Any positive count, even 0.5, marks the item as in the cart. Zero or a negative
            // count clears the flag and brings the icon back.
            inCart = count > 0
            cartCount = count
            if (inCart) {
                holder.mBinding.btnCartIcon.visibility = View.GONE
                holder.mBinding.btnCartValueView.visibility = View.VISIBLE
                holder.mBinding.btnCartValueText.text = holder.btnCartValueText(this)
            } else {
                holder.mBinding.btnCartIcon.visibility = View.VISIBLE
                holder.mBinding.btnCartValueView.visibility = View.GONE
            }
        }
    }
}
