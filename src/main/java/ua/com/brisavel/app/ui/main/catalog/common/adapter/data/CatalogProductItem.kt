/*
 * Holds one product row's display state in mutable fields, together with the Product it was built
 * from. View holder callbacks change fields such as inCart and cartCount in place. That means the
 * item's display state can drift from the wrapped Product. Because the fields are mutable, any
 * holder sharing the instance sees the change.
 */
package ua.com.brisavel.app.ui.main.catalog.common.adapter.data

import android.text.SpannableString
import ua.com.brisavel.app.model.Product

class CatalogProductItem(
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
    var subscribedOnStock: Boolean = false,
    var labels: List<String>? = null,
    var isBlockedByBL: Boolean,
    private var __raw: Product?,
) : BaseCatalogItem {
    /**
     * Starts true for every new item, and nothing in this class resets it.
     */
    var animationInitialState: Boolean = true

    val raw: Product?
        get() = __raw

    /**
     * Prints one field per line but leaves out labels, isBlockedByBL and animationInitialState.
     */
    override fun toString(): String {
        return "CatalogProductItem(" +
                "\nid='$id', " +
                "\nimageUrl=$imageUrl, " +
                "\ntitle='$title', " +
                "\ndescription=$description, " +
                "\navailableCount=$availableCount, " +
                "\nprice=$price, " +
                "\nhasValidPrice=$hasValidPrice, " +
                "\nallowToOrder=$allowToOrder, " +
                "\ninWishList=$inWishList, " +
                "\ncanChangeWishListFlag=$canChangeWishListFlag, " +
                "\ninCart=$inCart, " +
                "\ncartCount=$cartCount, " +
                "\nsubscribedOnStock=$subscribedOnStock, " +
                "\n__raw=$__raw" +
                "\n)"
    }

    fun product(): Product? {
        return __raw
    }

    /**
     * Replaces only the wrapped Product. After this, both raw and product() return the new value,
     * while the display fields stay as they were.
     */
    fun updateRaw(product: Product?) {
        __raw = product
    }
}
