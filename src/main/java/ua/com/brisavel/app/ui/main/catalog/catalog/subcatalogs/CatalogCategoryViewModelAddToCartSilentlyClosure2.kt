/*
 * Builds analytics parameters for a product added to the cart without feedback. It sends the same
 * item Bundle and top-level keys as the bookmark event, plus the amount added. Optional fields
 * such as sku, id, brand and categories are written only when present.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs

import android.os.Bundle

import com.google.firebase.analytics.ktx.ParametersBuilder

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils.BlockType

internal class CatalogCategoryViewModelAddToCartSilentlyClosure2(private val sourceBlock: BlockType?, private val product: Product, private val position: Int, private val count: Double) : (ParametersBuilder) -> Unit {
    override fun invoke(p1: ParametersBuilder) {
        val bundle = Bundle().apply {
            product.sku?.let { putString("item_id", it) }
            product.id?.let { putString("item_guid", it) }
            putString("item_name", product.displayName)
            putLong("index", position.toLong())
            product.producer?.title?.let { putString("item_brand", it) }
            // Only the first two catalog titles are used. For example, three catalogs give
            // item_category and item_category2, and an empty list adds neither.
            product.catalogsWithTitles?.let { catalogs ->
                if (catalogs.size > 0) catalogs[0].title?.let { putString("item_category", it) }
                if (catalogs.size > 1) catalogs[1].title?.let { putString("item_category2", it) }
            }
            // This cast requires a non-null sourceBlock.
            putString("item_list_name", (sourceBlock as BlockType).itemListName)
            putDouble("price", product.price)
            // The same Double count goes under both quantity keys. A fractional amount such as 0.5
            // is therefore kept as is in both.
            putDouble("quantity", count)
            putDouble("quantity_float", count)
        }
        p1.param("items", bundle)
        p1.param("item_list_name", (sourceBlock as BlockType).itemListName)
        p1.param("value", product.price)
        p1.param("currency", "UAH")
    }

}
