/*
 * Pairs a filter response with a filter request as one value.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.models

data class FilterState(
    val response: FilterApiResponse,
    val request: FilterApiRequest
)
