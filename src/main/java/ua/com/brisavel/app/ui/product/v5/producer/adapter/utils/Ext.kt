/*
 * Maps a producer-page product onto the catalog product item type, giving a value that code
 * working on catalog items accepts. Each argument takes the same-named property, except raw, which
 * is passed as __raw.
 */
package ua.com.brisavel.app.ui.product.v5.producer.adapter.utils

import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerProductItem

fun ProducerProductItem.asCatalogProductItem(): CatalogProductItem {
    return CatalogProductItem(
        id = id,
        imageUrl = imageUrl,
        title = title,
        description = description,
        availableCount = availableCount,
        price = price,
        hasValidPrice = hasValidPrice,
        allowToOrder = allowToOrder,
        inWishList = inWishList,
        canChangeWishListFlag = canChangeWishListFlag,
        inCart = inCart,
        cartCount = cartCount,
        subscribedOnStock = subscribedOnStock,
        labels = labels,
        isBlockedByBL = isBlockedByBL,
        __raw = raw
    )
}
