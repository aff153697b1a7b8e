/*
 * Fills Firebase Analytics event parameters with a fixed event type that marks the top catalog
 * level.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs

import com.google.firebase.analytics.ktx.ParametersBuilder

internal object CatalogCategoriesFragmentOnViewCreatedClosure2x1 : (ParametersBuilder) -> Unit {
    override fun invoke(p1: ParametersBuilder) {
        p1.param("event_type", "catalog_first_level")
    }

}
