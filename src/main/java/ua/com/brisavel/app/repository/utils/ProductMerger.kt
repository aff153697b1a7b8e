/*
 * Refreshes a stored cart item from a freshly loaded product and tests two cart items for changes
 * in the copied fields. mergeProductData overwrites the given entity in place and passes that same
 * object to the callback. A caller that wants to know whether anything changed must keep a
 * separate copy from before the merge and pass both to differentFrom.
 */
package ua.com.brisavel.app.repository.utils

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.utils.catalogsAsString
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

object ProductMerger {

    fun mergeProductData(
        product: Product,
        cartItem: CartItemEntity,
        compareCallback : (CartItemEntity)->Unit
    ) {
            compareCallback.invoke(cartItem.synchronizeItem(product))
    }

    /**
     * Nullable product values get defaults: a missing description or name becomes an empty string,
     * a missing availableCount becomes 0.0 and a missing subscribedOnStock becomes false.
     */
    private fun CartItemEntity.synchronizeItem(product: Product) : CartItemEntity {
        this.sku = product.sku
        this.description = product.description ?: ""
        this.imageUrl = product.getImageUrl()
        this.name = product.name ?: ""
        this.price = product.price
        this.catalogs = product.catalogsAsString()
        this.productClass = product.productClass
        this.priceCategory = product.priceCategory
        this.unit = product.unit
        this.volume = product.volume
        this.piecedItem = product.piecedItem
        this.availableCount = product.availableCount ?: 0.0
        this._displayUnit = product.displayUnit
        this._displayPrice = product.displayPriceRaw
        this.inWishList = product.inWishList
        this.subscribedOnStock = product.subscribedOnStock ?: false

        return this
    }

    /**
     * Checks the same sixteen fields that synchronizeItem writes and returns true at the first
     * mismatch. Fields compare by equality, so two separate objects holding equal values return
     * false.
     */
    fun differentFrom(item: CartItemEntity, another: CartItemEntity) : Boolean {
        if (another.sku != item.sku) return true
        if (another.description != item.description) return true
        if (another.imageUrl != item.imageUrl) return true
        if (another.name != item.name) return true
        if (another.price != item.price) return true
        if (another.catalogs != item.catalogs) return true
        if (another.productClass != item.productClass) return true
        if (another.priceCategory != item.priceCategory) return true
        if (another.unit != item.unit) return true
        if (another.volume != item.volume) return true
        if (another.piecedItem != item.piecedItem) return true
        if (another.availableCount != item.availableCount) return true
        if (another._displayUnit != item._displayUnit) return true
        if (another._displayPrice != item._displayPrice) return true
        if (another.inWishList != item.inWishList) return true
        if (another.subscribedOnStock != item.subscribedOnStock) return true

        return false
    }
}
