/*
 * Holds the display state of one product row in the producer list, and keeps the source Product
 * next to it. The adapter converts it to the catalog item model before binding, so the catalog
 * product holder can render it.
 */
package ua.com.brisavel.app.ui.product.v5.producer.adapter.data

import android.text.SpannableString
import ua.com.brisavel.app.model.Product

class ProducerProductItem constructor(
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
) : ProducerRvItem{

    /**
     * Read once from __raw at construction, so later changes to __raw are not reflected here.
     */
    val raw: Product? = __raw

    /**
     * Prints each listed field on its own line, including the raw Product's own string form.
     */
    override fun toString() = "ProductItem(" +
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
            ")"
}
