/*
 * Forwards the weighted add-to-cart result code to the wrapped callback, then mirrors the cell
 * item's cart count and in-cart flag into the fragment's ProductItem at the captured position.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem

internal class CatalogProductsFragmentV5InitUIOnProductCellItemAddToCartWeightedClosure2x1(
    private val callback: (Double) -> Unit,
    private val fragment: CatalogProductsFragmentV5,
    private val position: Int,
    private val productCellItem: CatalogProductItem
) : (Double) -> Unit {
    override fun invoke(errorCode: Double) {
        callback.invoke(errorCode)
        (fragment.contentData[position] as? ProductItem)?.apply {
            cartCount = productCellItem.cartCount
            inCart = productCellItem.inCart
        }
    }
}
