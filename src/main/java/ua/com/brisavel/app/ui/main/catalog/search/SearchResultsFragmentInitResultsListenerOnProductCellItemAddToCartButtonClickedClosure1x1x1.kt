/*
 * Wraps the add-to-cart button callback for one search result row. After forwarding the cart
 * price, it copies the cell's cart count and in-cart flag into the fragment's stored result.
 */
package ua.com.brisavel.app.ui.main.catalog.search

import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem

internal class SearchResultsFragmentInitResultsListenerOnProductCellItemAddToCartButtonClickedClosure1x1x1(
    private val callback: (Double) -> Unit,
    private val fragment: SearchResultsFragment,
    private val position: Int,
    private val productCellItem: CatalogProductItem
) : (Double) -> Unit {

    override fun invoke(cartPrice: Double) {
        callback.invoke(cartPrice)
        // If that position holds no product item, the copy is skipped, though the callback has
        // already run.
        val item: CatalogProductItem = fragment.resultsData[position] as? CatalogProductItem ?: return
        item.cartCount = productCellItem.cartCount
        item.inCart = productCellItem.inCart
    }

}
