/*
 * Each block type has a serial name and two item list names, where the second ends in _all.
 */
package ua.com.brisavel.app.ui.product.v5.enums

/**
 * Тип блока товаров
 */
enum class BlockType(val serialName: String, val itemListName: String, val itemListNameAll: String) {
    SIMILAR("similar", "item_carousel_similar", "item_carousel_similar_all"),
    RELATED("related", "item_carousel_people_buy", "item_carousel_people_buy_all");

}
