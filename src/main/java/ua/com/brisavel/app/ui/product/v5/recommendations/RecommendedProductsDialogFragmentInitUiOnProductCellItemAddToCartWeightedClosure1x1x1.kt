/*
 * Same-shaped wrapper for the weighted add-to-cart path: the Double goes to the callback
 * unchanged, and the list entry in the fragment's view model is then updated.
 */
package ua.com.brisavel.app.ui.product.v5.recommendations

import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.product.v5.recommendations.adapter.data.ProductItem

// Copies the product cell's cart state back into the recommended item after the callback runs.
internal class RecommendedProductsDialogFragmentInitUiOnProductCellItemAddToCartWeightedClosure1x1x1(
    private val callback: (Double) -> Unit,
    private val fragment: RecommendedProductsDialogFragment,
    private val position: Int,
    private val productCellItem: CatalogProductItem
) : (Double) -> Unit {

    override fun invoke(p1: Double) {
        callback(p1)
        (fragment.mViewModel.data[position] as? ProductItem)?.apply {
            cartCount = productCellItem.cartCount
            inCart = productCellItem.inCart
        }
    }

}
