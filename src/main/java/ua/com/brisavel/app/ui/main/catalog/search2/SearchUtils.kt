/*
 * Extension functions that turn products, searched catalogs and search history entries into the
 * item types shown by the search list adapter.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.SearchHistoryEntity
import ua.com.brisavel.app.model.SearchedCatalog
import ua.com.brisavel.app.model.enums.SearchedItemEntityType
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchDynamicEntityItem
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchProductItem

fun Product.asSearchProductItem(blockedByBL: Boolean): SearchProductItem {
    // A specific price that is neither null nor 0.0 becomes the shown price, with the regular
    // price as the old price. For example, specificPrice 0.0 shows displayPrice and no old price.
    val priceText = when {
        specificPrice != null && specificPrice != 0.0 -> this.displaySpecificPrice
        else -> this.displayPrice
    }

    val oldPriceText = when {
        specificPrice != null && specificPrice != 0.0 -> this.displayPrice
        else -> null
    }

    // Arguments are positional, so their order must match the SearchProductItem constructor; null
    // allowToOrder or subscribedOnStock become false.
    return SearchProductItem(
        this.shortDescription,
        this.getImageUrl(),
        this.unit,
        priceText,
        oldPriceText,
        this.hasValidPrice(),
        this.id,
        this.availableCount,
        this.allowToOrder == true,
        this.inCart,
        this.cartCount,
        this.subscribedOnStock == true,
        this.inWishList,
        blockedByBL,
        this
    )
}

/**
 * A missing catalogId becomes "ERR" rather than null, and sku is always empty.
 */
fun SearchedCatalog.asSearchDynamicEntityItem() = SearchDynamicEntityItem(
    type = SearchDynamicEntityItem.Type.SEARCHED_CATALOG,
    imageUrl = this.imageUrl,
    title = title.orEmpty(),
    sku = "",
    entityId = catalogId ?: "ERR"
)

/**
 * A missing sku or entityId becomes "ERR", a missing position 0, and a missing title or source an
 * empty string.
 */
fun SearchHistoryEntity.asSearchDynamicEntityItem() = SearchDynamicEntityItem(
    type = type(),
    imageUrl = imageUrl,
    title = title.orEmpty(),
    sku = sku ?: "ERR",
    entityId = entityId ?: "ERR",
    position = position ?: 0,
    source = source.orEmpty()
)

fun SearchHistoryEntity.type(): SearchDynamicEntityItem.Type {
    // Scans every enum value for a serializedValue equal to the stored type string.
    return when (SearchedItemEntityType.values().firstOrNull { it.serializedValue == type }) {
        SearchedItemEntityType.PRODUCT -> SearchDynamicEntityItem.Type.HISTORY_PRODUCT
        // Categories and unknown types are shown as catalogs
        else -> SearchDynamicEntityItem.Type.HISTORY_CATALOG
    }
}
