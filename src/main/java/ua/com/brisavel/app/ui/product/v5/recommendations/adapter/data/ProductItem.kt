/*
 * Holds the display fields of one recommended product, plus the Product it was built from, as an
 * entry in the recommendations list.
 */
package ua.com.brisavel.app.ui.product.v5.recommendations.adapter.data

import android.text.SpannableString
import ua.com.brisavel.app.model.Product

data class ProductItem(
    var id: String,
    var imageUrl: String?,
    var title: String,
    var description: String?,
    var availableCount: Double? = 0.0,
    var price: SpannableString?,
    var hasValidPrice: Boolean,
    var allowToOrder: Boolean? = false,
    var inWishList: Boolean,
    var canChangeWishListFlag: Boolean = true,
    var inCart: Boolean = false,
    var cartCount: Double? = null,
    var subscribedOnStock: Boolean,
    var labels: List<String>? = null,
    var isBlockedByBL: Boolean,
    private var __raw: Product?
) : RecommendationsBaseRvItem {

    /**
     * Gives read-only access to the source Product, while __raw stays private.
     */
    val raw: Product?
        get() = __raw
}
