/*
 * Fills an analytics parameter bundle for a product event with a fixed event_type of catalog, plus
 * the item's sku, id and title.
 */
package ua.com.brisavel.app.ui.main.catalog.common.adapter.holder

import com.google.firebase.analytics.ktx.ParametersBuilder
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem

internal class CatalogProductItemViewHolderBindClosure1x5x1(
    private val productCellItem: CatalogProductItem,
) : ((ParametersBuilder) -> Unit) {

    override fun invoke(builder: ParametersBuilder) {
        builder.apply {
            param("event_type", "catalog")
            // When the item has no Product, item_id is sent as an empty string rather than being
            // omitted.
            param("item_id", productCellItem.product()?.sku ?: "")
            param("item_guid", productCellItem.id)
            param("item_name", productCellItem.title)
        }
    }
}
