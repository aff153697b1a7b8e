/*
 * Combines matched catalogs with a product response carrying totals and filters.
 */
package ua.com.brisavel.app.model

data class CatalogSearchResponse(
    val catalogs: ArrayList<SearchedCatalog>,
    val productsResponse: CatalogProductsResponse
)
