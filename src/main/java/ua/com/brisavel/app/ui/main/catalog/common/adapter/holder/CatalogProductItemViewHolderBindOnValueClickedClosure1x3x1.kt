/*
 * Stores a chosen cart count on the item and swaps the row between the cart icon and the count
 * display to match.
 */
package ua.com.brisavel.app.ui.main.catalog.common.adapter.holder

import android.view.View
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem

internal class CatalogProductItemViewHolderBindOnValueClickedClosure1x3x1(
    private val productCellItem: CatalogProductItem,
    private val holder: CatalogProductItemViewHolder,
) : ((Double) -> Unit) {

    override fun invoke(count: Double) {
        productCellItem.apply {
            // For example, 2.0 gives inCart true, while 0.0 hides the count view even though
            // cartCount keeps 0.0.
            inCart = count > 0
            cartCount = count
            if (inCart) {
                holder.mBinding.btnCartIcon.visibility = View.GONE
                holder.mBinding.btnCartValueView.visibility = View.VISIBLE
                // Runs after cartCount is updated, so the holder formats the fresh value.
                holder.mBinding.btnCartValueText.text = holder.btnCartValueText(this)
            } else {
                holder.mBinding.btnCartIcon.visibility = View.VISIBLE
                holder.mBinding.btnCartValueView.visibility = View.GONE
            }
        }
    }
}
