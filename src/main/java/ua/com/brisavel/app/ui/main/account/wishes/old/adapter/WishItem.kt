/*
 * Mutable model for one product row of the wish list, holding its display text, price, stock and
 * cart state. The cart closures rewrite inCart and cartCount in place when the quantity changes.
 * The source Product is stored privately and can only be read back through wishListItem().
 */
package ua.com.brisavel.app.ui.main.account.wishes.old.adapter

import android.text.SpannableString

import ua.com.brisavel.app.model.Product

class WishItem(
    var title: String?,
    var imageUrl: String?,
    var description: String?,
    var unit: String?,
    var price: SpannableString?,
    var hasValidPrice: Boolean,
    var productId: String?,
    var priceCategory: String? = null,
    var availableCount: Double?,
    var allowToOrder: Boolean = true,
    var inCart: Boolean = false,
    var cartCount: Double? = null,
    var subscribedOnStock: Boolean = false,
    private var __raw: Product? = null
) : BaseWishListItem {
    var animationInitialState = true

    fun wishListItem(): Product? = __raw

    /**
     * Builds a multiline dump for logs; the allowToOrder value is printed under the label
     * availableForOrder.
     */
    override fun toString(): String {
        return "WishItem(\ntitle=$title, \nimageUrl=$imageUrl, \ndescription=$description, \nunit=$unit, " +
            "\nprice=$price, \nproductId=$productId, \npriceCategory=$priceCategory, " +
            "\navailableCount=$availableCount, \ninCart=$inCart, \ncartCount=$cartCount, " +
            "\nsubscribedOnStock=$subscribedOnStock, \navailableForOrder=$allowToOrder, \n__raw=$__raw)"
    }
}
