/*
 * Pairs products with a total count; filters default to null when absent.
 */
package ua.com.brisavel.app.model

import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiResponse

data class CatalogProductsResponse(
    val totalCount: Int,
    val products: List<Product>,
    val filters: FilterApiResponse? = null,
)
