/*
 * Marks an analytics parameter set as a select-all event; as an object it captures nothing and one
 * instance is shared.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog

import com.google.firebase.analytics.ktx.ParametersBuilder

internal object CatalogFragmentInitUIOnShowAllClickClosure5x1 : (ParametersBuilder) -> Unit {
    override fun invoke(params: ParametersBuilder) {
        params.param("event_type", "select_all")
    }
}
