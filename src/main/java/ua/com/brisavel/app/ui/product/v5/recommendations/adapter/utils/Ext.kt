/*
 * Copies a recommendation ProductItem field by field into a CatalogProductItem, so catalog code
 * can take recommendation products.
 */
package ua.com.brisavel.app.ui.product.v5.recommendations.adapter.utils

import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.product.v5.recommendations.adapter.data.ProductItem

/**
 * Each field keeps its name except raw, which goes into the __raw parameter; no value is
 * transformed or checked.
 */
fun ProductItem.asCatalogProductItem() = CatalogProductItem(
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
    __raw = raw,
)
