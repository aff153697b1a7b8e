/*
 * Carries the display state of one product cell in the offer list, together with the Product it
 * was built from. All fields are mutable. The source Product can be replaced through updateRaw and
 * is read through raw. As a plain class, equality is by reference.
 */
package ua.com.brisavel.app.ui.main.home.offer.adapter

import android.text.SpannableString
import ua.com.brisavel.app.model.Product

class ProductItem(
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
    private var __raw: Product?,

    ) : OfferDetailsRvItem {
    /**
     * This is a read-only view of __raw and may be null.
     */
    val raw get() = __raw
    fun updateRaw(product: Product?) {
        __raw = product
    }

    /**
     * Omits labels and isBlockedByBL. price prints only its plain text, because
     * SpannableString.toString drops spans.
     */
    override fun toString(): String {
        return "ProductItem(id='$id', imageUrl=$imageUrl, title='$title', description=$description, " +
                "availableCount=$availableCount, price=$price, hasValidPrice=$hasValidPrice, " +
                "allowToOrder=$allowToOrder, inWishList=$inWishList, " +
                "canChangeWishListFlag=$canChangeWishListFlag, inCart=$inCart, cartCount=$cartCount, " +
                "subscribedOnStock=$subscribedOnStock, raw=$raw)"
    }
}
