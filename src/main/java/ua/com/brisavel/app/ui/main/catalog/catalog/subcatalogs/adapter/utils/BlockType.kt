/*
 * Pairs each catalog block kind with two strings: its serial name and the name given to its item
 * list.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils

enum class BlockType(val serialName: String, val itemListName: String) {
    TOP_SALES("top_sales", "catalog_carousel_bestsellers"),
    NEWS("news", "catalog_carousel_new"),
    SOLD_PRODUCTS("sold_products", "catalog_carousel_you_bought"),
    CATALOG_INFO_BLOCK("catalog_info_block", "CATALOG_INFO_BLOCK"),
    HOME_NEWS("home_news", "HOME_NEWS")
}
