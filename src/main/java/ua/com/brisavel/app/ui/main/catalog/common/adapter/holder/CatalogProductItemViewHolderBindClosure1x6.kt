/*
 * Click handler that passes a wish-list tap, with the item and its position, to the holder's
 * listener, unless the item forbids changing that flag.
 */
package ua.com.brisavel.app.ui.main.catalog.common.adapter.holder

import android.view.View
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem

internal class CatalogProductItemViewHolderBindClosure1x6(
    private val productCellItem: CatalogProductItem,
    private val holder: CatalogProductItemViewHolder,
    private val position: Int,
) : ((View) -> Unit) {
    override fun invoke(v: View) {
        // The position is fixed when the handler is built, not read at click time.
        if (productCellItem.canChangeWishListFlag)
            holder.listener.onProductCellItemAddToWishListClicked(productCellItem, position)
    }
}
