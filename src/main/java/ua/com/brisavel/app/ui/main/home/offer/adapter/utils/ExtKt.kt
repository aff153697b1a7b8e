/*
 * Converts an offer-list ProductItem into a CatalogProductItem by copying the listed fields, so
 * offer items can use catalog code.
 */
package ua.com.brisavel.app.ui.main.home.offer.adapter.utils

import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.main.home.offer.adapter.ProductItem

/**
 * Arguments are positional, so their order must match the order of the CatalogProductItem
 * constructor's parameters.
 */
fun ProductItem.asCatalogProductItem() = CatalogProductItem(
    id,
    imageUrl,
    title,
    description,
    availableCount,
    price,
    hasValidPrice,
    allowToOrder,
    inWishList,
    canChangeWishListFlag,
    inCart,
    cartCount,
    subscribedOnStock,
    labels,
    isBlockedByBL,
    raw
)
