/*
 * Builds a subtitle for an alphabet or long section by listing the titles of its response
 * sub-items that the request also selects. Both functions return null in several cases: the
 * section has no sub-items, hasSelectedItems is false, the request has no section with the same
 * id, or nothing matches. Titles appear in the order of the response items.
 */
@file:JvmName("FilterApiResponseKt")

package ua.com.brisavel.app.ui.main.catalog.filter.models

fun FilterApiResponse.AlphabetItem.toSubtitle(hasSelectedItems: Boolean, request: FilterApiRequest): String? {
    return if (hasItems() && hasSelectedItems) {
        val subtitle = StringBuilder()
        val filtersAlphabets = request.alphabets?.firstOrNull { it.id == id }?.items
        if (filtersAlphabets != null) {
            // The non-null assertion holds because hasItems() was true above. Alphabet sub-items
            // are matched by toId, that is, by title.
            for (filterAlphabetItem in items!!) {
                for (filtersAlphabetItem in filtersAlphabets) {
                    if (filtersAlphabetItem.toId() == filterAlphabetItem.toId()) {
                        subtitle.append(filterAlphabetItem.title)
                        subtitle.append(", ")
                    }
                }
            }
            // For example, matches "Red" and "Blue" build "Red, Blue, ", and removing the suffix
            // gives "Red, Blue". A duplicate match in the request appends the title twice.
            if (subtitle.isNotEmpty()) subtitle.removeSuffix(", ").toString() else null
        } else {
            null
        }
    } else {
        null
    }
}

fun FilterApiResponse.LongItem.toSubtitle(hasSelectedItems: Boolean, request: FilterApiRequest): String? {
    return if (hasItems() && hasSelectedItems) {
        val subtitle = StringBuilder()
        val filtersLongs = request.longs?.firstOrNull { it.id == id }?.items
        if (filtersLongs != null) {
            for (filterLongItem in items!!) {
                for (filtersLongItem in filtersLongs) {
                    // Long sub-items are matched by id, unlike alphabet sub-items, which are
                    // matched by title.
                    if (filtersLongItem.id == filterLongItem.id) {
                        subtitle.append(filterLongItem.title)
                        subtitle.append(", ")
                    }
                }
            }
            if (subtitle.isNotEmpty()) subtitle.removeSuffix(", ").toString() else null
        } else {
            null
        }
    } else {
        null
    }
}
