/*
 * Tags an analytics parameter set as a click and adds the captured info block item's title, using
 * plain string keys rather than Firebase constants.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog

import com.google.firebase.analytics.ktx.ParametersBuilder

import ua.com.brisavel.app.model.CatalogInfoBlock

internal class CatalogFragmentInitUIOnItemClickClosure7x1(private val item: CatalogInfoBlock.Item) : (ParametersBuilder) -> Unit {
    override fun invoke(params: ParametersBuilder) {
        params.param("event_type", "clicked")
        params.param("item_name", item.title)
    }
}
