/*
 * Consumer for a bookmark-change result that hands its stored item, wish-list flag, fragment and
 * position to fragment.updateBookmarkItem.
 */
package ua.com.brisavel.app.ui.product.v5.recommendations

import ua.com.brisavel.app.ui.product.v5.recommendations.adapter.data.ProductItem
import ua.com.brisavel.app.utils.Consumer

class RecommendedProductsDialogFragmentChangeBookmarkFlagClosure(
    private val item: ProductItem,
    private val inWishList: Boolean,
    private val fragment: RecommendedProductsDialogFragment,
    private val position: Int
) : Consumer<Boolean?> {

    override fun accept(t: Boolean?) {
        // The t == true check treats a null result the same as false.
        fragment.updateBookmarkItem(
            item,
            inWishList,
            fragment,
            position,
            t == true
        )
    }

}
