/*
 * Fills analytics parameters for a catalog event: event_type is always set, while item_id and
 * item_name are added only when the view model's current state holds a value.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class CatalogProductsFragmentV5InitUIClosure7x1(
    private val fragment: CatalogProductsFragmentV5
) : (ParametersBuilder) -> Unit {
    override fun invoke(params: ParametersBuilder) {
        params.param("event_type", "catalog")
        val state = fragment.mViewModel.state().value

        if(state != null) {
            params.param("item_id", state.catalogEntityId)
            params.param("item_name", state.fragmentTitle)
        }
    }
}
