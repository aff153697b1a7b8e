/*
 * Wraps an add-to-cart button callback. It first runs the callback with the quantity, then copies
 * cartCount and inCart from the cell item into the producer item stored at the captured position.
 */
package ua.com.brisavel.app.ui.product.v5.producer

import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerProductItem

internal class ProducerDialogFragmentInitUIOnProductCellItemAddToCartButtonClickedClosure2x1x1(
    private val callback: (Double) -> Unit,
    private val fragment: ProducerDialogFragment,
    private val position: Int,
    private val productCellItem: CatalogProductItem
) : (Double) -> Unit {

    override fun invoke(quantity: Double) {
        callback.invoke(quantity)
        // The values are read after the callback, so any change it made to the cell item is picked
        // up. If the entry is not a ProducerProductItem, the copy is skipped.
        val item = fragment.data[position] as? ProducerProductItem

        item?.cartCount = productCellItem.cartCount
        item?.inCart = productCellItem.inCart
    }
}
