/*
 * Converts a products-list ProductItem into the shared CatalogProductItem by copying every field
 * across unchanged.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.utils

import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem

fun ProductItem.asCatalogProductItem(): CatalogProductItem {
    // Arguments are positional, so their order must match the constructor's parameter order;
    // swapping two same-typed parameters would still compile but mix up the values.
    return CatalogProductItem(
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
}
