/*
 * Wraps the weighted add-to-cart callback for one result row. It forwards the cart price first,
 * then mirrors the cell's cart count and in-cart flag onto the stored result.
 */
package ua.com.brisavel.app.ui.main.catalog.search

import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem

internal class SearchResultsFragmentInitResultsListenerOnProductCellItemAddToCartWeightedClosure1x1x1(
    private val callback: (Double) -> Unit,
    private val fragment: SearchResultsFragment,
    private val position: Int,
    private val productCellItem: CatalogProductItem
) : (Double) -> Unit {

    override fun invoke(cartPrice: Double) {
        callback.invoke(cartPrice)
        // Entries at this position that are not product items are left alone after the callback.
        val item: CatalogProductItem = fragment.resultsData[position] as? CatalogProductItem ?: return
        item.cartCount = productCellItem.cartCount
        item.inCart = productCellItem.inCart
    }

}
