/*
 * Holds the filter options that come back in a response. These are catalog entries, alphabet and
 * long sections with nested sub-items, short entries, a price range and sort choices. Every list
 * except the price filter may be null. Each has* check treats a null list and an empty list the
 * same way. Callers can use these checks to decide whether a section exists before reading its
 * list.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.models

data class FilterApiResponse(
    val catalogs: List<CatalogItem>?,
    val alphabets: List<AlphabetItem>?,
    val longs: List<LongItem>?,
    val shorts: List<ShortItem>?,
    val priceFilter: PriceFilter,
    val availableSorts: List<SortItem>?
) {
    fun hasCatalogs(): Boolean {
        return catalogs.isNullOrEmpty().not()
    }

    fun hasLongs(): Boolean {
        return longs.isNullOrEmpty().not()
    }

    fun hasShorts(): Boolean {
        return shorts.isNullOrEmpty().not()
    }

    fun hasAlphabets(): Boolean {
        return alphabets.isNullOrEmpty().not()
    }

    class CatalogItem(
        val id: String,
        val count: Int,
        val name: String
    )

    class AlphabetItem(
        val id: String,
        val title: String,
        val totalCount: Int,
        val items: List<AlphabetSubItem>?,
        val reference: String
    ) {
        fun hasItems(): Boolean {
            return items.isNullOrEmpty().not()
        }
    }

    class AlphabetSubItem(
        val title: String,
        val count: Int
    ) {
        /**
         * The title is used as the identity, so two alphabet sub-items with the same title count
         * as the same selection when they are compared.
         */
        fun toId(): String = title
    }

    class LongItem(
        val id: String,
        val title: String,
        val totalCount: Int,
        val items: List<LongSubItem>?
    ) {
        fun hasItems(): Boolean {
            return items.isNullOrEmpty().not()
        }
    }

    class LongSubItem(
        val id: String,
        val title: String,
        val count: Int
    )

    class PriceFilter(
        val min: Float,
        val max: Float
    )

    class SortItem(
        val type: String,
        val order: String
    )

    class ShortItem(
        val id: String,
        val title: String,
        val count: Int
    )
}
