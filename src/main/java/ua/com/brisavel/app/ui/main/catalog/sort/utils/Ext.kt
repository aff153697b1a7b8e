package ua.com.brisavel.app.ui.main.catalog.sort.utils

import ua.com.brisavel.app.model.SortApiRequest
import ua.com.brisavel.app.ui.main.catalog.sort.data.SortMethod

/**
 *  Extension function that describes the way how the method should be mapped for the enumSortType
 *  for the API request.
 */
fun SortMethod.asApiEnumSortType(): String {
    // CHEAP and EXPENSIVE share one sort type and differ only by the order from asApiOrder.
    return when (this) {
        SortMethod.CHEAP, SortMethod.EXPENSIVE -> "PriceSort"
        SortMethod.POPULARITY -> "PopularSort"
        SortMethod.RECOMMENDATION -> "RecommendSort"
    }
}

/**
 * Maps the method to the sort order of the API request.
 */
fun SortMethod.asApiOrder(): String {
    // Only CHEAP sorts ascending; every other method, including RECOMMENDATION, is sent as
    // descending.
    return when (this) {
        SortMethod.CHEAP -> "asc"
        SortMethod.EXPENSIVE, SortMethod.POPULARITY -> "desc"
        SortMethod.RECOMMENDATION -> "desc"
    }
}

/**
 * Builds the API sort request from the sort type and order above.
 */
fun SortMethod.asSortApiRequest(): SortApiRequest {
    // CHEAP becomes ("PriceSort", "asc"), while EXPENSIVE becomes ("PriceSort", "desc").
    return SortApiRequest(
            asApiEnumSortType(),
            asApiOrder()
    )
}
