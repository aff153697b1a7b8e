/*
 * Wraps an add-to-cart callback for one offer cell: the value is forwarded first, then the cell
 * item's cart count and in-cart flag are copied onto the fragment's data entry at the same
 * position.
 */
package ua.com.brisavel.app.ui.main.home.offer

import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.main.home.offer.adapter.ProductItem

internal class OfferDetailsFragmentInitUIOnProductCellItemAddToCartButtonClickedClosure2x1x1(
        private val callback: (Double) -> Unit,
        private val fragment: OfferDetailsFragment,
        private val position: Int,
        private val productCellItem: CatalogProductItem
) : (Double) -> Unit {

    override fun invoke(value: Double) {
        callback(value)

        // keep the item of the current dataset in sync with the cell item
        val item = fragment.data[position]
        // Entries of any other type are left unchanged.
        if (item is ProductItem) {
            item.cartCount = productCellItem.cartCount
            item.inCart = productCellItem.inCart
        }
    }
}
