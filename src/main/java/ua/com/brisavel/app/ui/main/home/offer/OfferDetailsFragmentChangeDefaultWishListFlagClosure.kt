/*
 * Handles the result of changing a product's default wish list flag: the fragment updates the item
 * at its position, and a snackbar follows for products not yet in the wish list.
 */
package ua.com.brisavel.app.ui.main.home.offer

import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.main.home.offer.adapter.ProductItem
import ua.com.brisavel.app.utils.Consumer

class OfferDetailsFragmentChangeDefaultWishListFlagClosure internal constructor(
        private val inWishList: Boolean,
        private val fragment: OfferDetailsFragment,
        private val productCellItem: CatalogProductItem,
        private val item: ProductItem,
        private val position: Int
) : Consumer<Boolean?> {

    override fun accept(t: Boolean?) {
        // A null result is passed on as false.
        fragment.changeDefaultWishListFlagUpdateItem(
                item, inWishList, fragment, position,
                t == true
        )

        if (inWishList.not()) {
            fragment.showWishListSnack(productCellItem)
        }
    }
}
