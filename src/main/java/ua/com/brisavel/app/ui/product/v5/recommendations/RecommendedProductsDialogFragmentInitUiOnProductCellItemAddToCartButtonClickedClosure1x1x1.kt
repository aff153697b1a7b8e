/*
 * Function object used where a (Double) -> Unit is expected; it forwards the amount to the wrapped
 * callback, then edits fragment.mViewModel.data in place.
 */
package ua.com.brisavel.app.ui.product.v5.recommendations

import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.product.v5.recommendations.adapter.data.ProductItem

// Copies the product cell's cart state back into the recommended item after the callback runs.
internal class RecommendedProductsDialogFragmentInitUiOnProductCellItemAddToCartButtonClickedClosure1x1x1(
    private val callback: (Double) -> Unit,
    private val fragment: RecommendedProductsDialogFragment,
    private val position: Int,
    private val productCellItem: CatalogProductItem
) : (Double) -> Unit {

    override fun invoke(p1: Double) {
        // Runs before the copy, so cartCount and inCart are read after the callback.
        callback(p1)
        (fragment.mViewModel.data[position] as? ProductItem)?.apply {
            cartCount = productCellItem.cartCount
            inCart = productCellItem.inCart
        }
    }

}
