/*
 * Holds the user's filter selection as a request: catalogs, alphabet and long groups, short items,
 * a price range, sorting and an in-stock flag, all optional. Its helpers compare the selection
 * against a FilterApiResponse price range, or check it on its own, to tell whether anything
 * changed and to count the changes.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.models

import ua.com.brisavel.app.model.SortApiRequest

data class FilterApiRequest(
    val catalogs: List<CatalogItem>? = null,
    val alphabets: List<AlphabetItem>? = null,
    val longs: List<LongItem>? = null,
    val shorts: List<ShortItem>? = null,
    val priceFilter: PriceFilter? = null,
    val sorts: SortApiRequest? = null,
    val inStock: Boolean = false
) {

    data class CatalogItem(val id: String, val name: String)

    data class LongItem(
        val id: String,
        val items: List<LongSubItem>
    ) {
        /**
         * Equality and hashing use only id, so two groups with the same id but different items
         * compare equal, for example in sets.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is LongItem) return false
            return id == other.id
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }
    }

    data class LongSubItem(val id: String)

    data class AlphabetItem(
        val id: String,
        val items: List<AlphabetSubItem>
    ) {
        override fun equals(other: Any?): Boolean {
            if (other !is AlphabetItem) return false
            return id == other.id
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }
    }

    data class AlphabetSubItem(val title: String) {
        fun toId() = title
    }

    data class ShortItem(
        val id: String
    )

    data class PriceFilter(val min: Float, val max: Float)

    /**
     * Any non-empty list counts as a change. The price counts only when priceFilter is set and its
     * min or max differs from the given range, and a null priceFilter gives false.
     */
    fun hasAnyUserChanges(price: FilterApiResponse.PriceFilter) =
        catalogs?.isNotEmpty() == true || alphabets?.isNotEmpty() == true || longs?.isNotEmpty() == true
                || shorts?.isNotEmpty() == true || priceFilter?.let {
            return@let price.min != it.min || price.max != it.max
        } ?: false

    fun hasUserChangesInPrice(price: FilterApiResponse.PriceFilter) =
        priceFilter?.let {
            return@let price.min != it.min || price.max != it.max
        } ?: false

    /**
     * True only when longs has an entry with this id; a null or empty list gives false.
     */
    fun hasUserChangesInLongItem(itemId: String) = longs?.let {
        if (it.isNotEmpty()) {
            it.findLast { it.id == itemId }?.let {
                true
            } ?: false
        } else false
    } ?: false

    fun hasUserChangesInCatalog() = catalogs?.isNotEmpty() == true

    fun hasUserChangesInAlphabetItem(itemId: String) = alphabets?.let {
        if (it.isNotEmpty()) {
            it.findLast { it.id == itemId }?.let {
                true
            } ?: false
        } else false
    } ?: false

    /**
     * Price and catalogs add at most one each, while each alphabet, long and short entry adds one.
     * For example, a changed price, two catalogs and three alphabets give 1 + 1 + 3 = 5, and a
     * null price adds nothing.
     */
    fun countOfChanges(price: FilterApiResponse.PriceFilter?): Int {
        var countOfChanges = 0
        if (price?.let { hasUserChangesInPrice(price) } == true) countOfChanges++

        if (hasUserChangesInCatalog()) countOfChanges++

        if (alphabets?.isNotEmpty() == true) countOfChanges += alphabets.size

        if (longs?.isNotEmpty() == true) countOfChanges += longs.size

        if (shorts?.isNotEmpty() == true) countOfChanges += shorts.size

        return countOfChanges
    }

}
