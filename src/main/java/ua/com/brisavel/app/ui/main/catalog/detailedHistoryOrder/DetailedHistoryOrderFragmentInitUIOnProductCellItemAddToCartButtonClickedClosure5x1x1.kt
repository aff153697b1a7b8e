/*
 * Wraps a quantity callback for a product cell. It forwards the quantity, then copies cartCount
 * and inCart from the clicked item's entity into the entry at the same position in the fragment's
 * data list.
 */
package ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder

import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.ProductUiModel

internal class DetailedHistoryOrderFragmentInitUIOnProductCellItemAddToCartButtonClickedClosure5x1x1(
    private val callback: (quantity: Double) -> Unit,
    private val fragment: DetailedHistoryOrderFragment,
    private val position: Int,
    private val item: ProductUiModel
) : (Double) -> Unit {
    override fun invoke(quantity: Double) {
        // The callback runs before the copy, so any change it makes synchronously to the clicked
        // item's entity is what gets copied.
        callback(quantity)
        // Copy the cart state of the clicked item into the fragment's list entry
        val currentList = fragment.data
        val currentItem = currentList[position]
        // Only product entries carry cart state; any other entry at that position is left
        // unchanged.
        if (currentItem is ProductUiModel) {
            val updatedEntity = item.entity
            currentItem.entity.cartCount = updatedEntity.cartCount
            currentItem.entity.inCart = updatedEntity.inCart
        }
    }
}
