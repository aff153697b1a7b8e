/*
 * Applies a new cart count to a product item and to its row. A count above zero shows the count
 * view, and anything else shows the cart icon.
 */
package ua.com.brisavel.app.ui.main.catalog.common.adapter.holder

import android.view.View
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem

internal class CatalogProductItemViewHolderBindClosure1x7x1(
    private val productCellItem: CatalogProductItem,
    private val holder: CatalogProductItemViewHolder,
) : ((Double) -> Unit) {

    override fun invoke(count: Double) {
        productCellItem.apply {
            // For example, 0.5 makes inCart true, while 0 or a negative value makes it false;
            // cartCount stores the value either way.
            inCart = count > 0
            cartCount = count
            if (inCart) {
                holder.mBinding.btnCartIcon.visibility = View.GONE
                holder.mBinding.btnCartValueView.visibility = View.VISIBLE
                // The text is built after cartCount is set, so it reflects the new count.
                holder.mBinding.btnCartValueText.text = holder.btnCartValueText(this)
            } else {
                holder.mBinding.btnCartIcon.visibility = View.VISIBLE
                holder.mBinding.btnCartValueView.visibility = View.GONE
            }
        }
    }
}
