/*
 * Wraps the add-to-cart callback for weighted products. After the callback runs with the quantity,
 * cartCount and inCart are copied from the cell item into the producer list entry at the captured
 * position.
 */
package ua.com.brisavel.app.ui.product.v5.producer

import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerProductItem

internal class ProducerDialogFragmentInitUIOnProductCellItemAddToCartWeightedClosure2x1x1(
    private val callback: (Double) -> Unit,
    private val fragment: ProducerDialogFragment,
    private val position: Int,
    private val productCellItem: CatalogProductItem
) : (Double) -> Unit {

    override fun invoke(quantity: Double) {
        callback.invoke(quantity)
        // The copy happens after the callback, so it picks up any cart state the callback changed.
        // Entries of another type are left untouched.
        val item = fragment.data[position] as? ProducerProductItem

        item?.cartCount = productCellItem.cartCount
        item?.inCart = productCellItem.inCart
    }
}
