/*
 * Pairs a product list with a separate total count of results.
 */
package ua.com.brisavel.app.model

data class SearchResultsList(
    val totalCount: Int,
    val products: List<Product>
)
