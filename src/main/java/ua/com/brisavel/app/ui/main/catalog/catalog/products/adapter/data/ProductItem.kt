/*
 * Holds the mutable state of one product row in the catalog list, such as price, stock, wish-list,
 * cart and subscription flags, plus the Product it came from. All fields except raw are public
 * vars, so callers can change a row in place. The Product can only be replaced through updateRaw.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data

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
    raw: Product?
) : CatalogProductsRvItem {
    /**
     * The only way to replace raw from outside the class, since its setter is private.
     */
    fun updateRaw(product: Product?) {
        this.raw = product
    }

    /**
     * The constructor parameter raw is not a property of its own; it only sets this property's
     * starting value.
     */
    var raw: Product? = raw
        private set

    /**
     * Multi-line text for logging; labels and isBlockedByBL are left out.
     */
    override fun toString(): String {
        return """ProductItem(
id='$id', 
imageUrl=$imageUrl, 
title='$title', 
description=$description, 
availableCount=$availableCount, 
price=$price, 
hasValidPrice=$hasValidPrice, 
allowToOrder=$allowToOrder, 
inWishList=$inWishList, 
canChangeWishListFlag=$canChangeWishListFlag, 
inCart=$inCart, 
cartCount=$cartCount, 
subscribedOnStock=$subscribedOnStock, 
__raw=$raw)"""
    }
}
