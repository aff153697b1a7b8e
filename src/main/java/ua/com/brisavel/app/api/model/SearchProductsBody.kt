/*
 * A request body that carries free search text and optional filters, both nullable.
 */
package ua.com.brisavel.app.api.model

import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest

class SearchProductsBody(
    val searchText: String? = null,
    val filters: FilterApiRequest? = null
)
