/*
 * Receives the result of a default wish-list toggle for one product row and passes it to the
 * fragment to update that row.
 */
package ua.com.brisavel.app.ui.main.catalog.search

import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.utils.Consumer

class SearchResultsFragmentChangeDefaultWishListFlagClosure(
    private val inWishList: Boolean,
    private val fragment: SearchResultsFragment,
    private val productItem: CatalogProductItem,
    private val position: Int
) : Consumer<Boolean?> {

    override fun accept(result: Boolean?) {
        // A null result counts as false.
        fragment.changeDefaultWishListFlagUpdateItem(fragment, position, inWishList, (result ?: false))

        // The snackbar appears only when the product was not in the wish list beforehand.
        if (!inWishList) {
            fragment.showWishListSnack(productItem)
        }
    }

}
