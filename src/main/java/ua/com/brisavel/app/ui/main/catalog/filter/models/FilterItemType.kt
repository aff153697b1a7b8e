/*
 * Kinds of filter entries: sections, their sub-items, and price.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.models

enum class FilterItemType {
    Long,
    LongSubItem,
    Alphabet,
    AlphabetSubItem,
    Price,
    Catalog,
    CatalogSubItem
}
