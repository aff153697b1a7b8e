/*
 * Stateless analytics parameter filler that only tags the event type as a catalog page with items.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import com.google.firebase.analytics.ktx.ParametersBuilder

internal object CatalogProductsFragmentV5InitUIClosure9x1 : (ParametersBuilder) -> Unit {
    override fun invoke(params: ParametersBuilder) {
        params.param("event_type", "catalog_page_with_items")
    }
}
