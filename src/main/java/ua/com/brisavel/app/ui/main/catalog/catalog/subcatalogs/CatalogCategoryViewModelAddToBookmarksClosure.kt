/*
 * Builds analytics parameters for adding a product to bookmarks. A Bundle describing the item is
 * stored under "items", next to the list name, the price as value and a fixed currency code.
 * Optional product fields are added only when they are non-null, so a missing key means the data
 * was absent.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs

import android.os.Bundle

import com.google.firebase.analytics.ktx.ParametersBuilder

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils.BlockType

internal class CatalogCategoryViewModelAddToBookmarksClosure(private val sourceBlock: BlockType?, private val product: Product, private val position: Int) : (ParametersBuilder) -> Unit {
    override fun invoke(p1: ParametersBuilder) {
        val bundle = Bundle().apply {
            product.sku?.let { putString("item_id", it) }
            product.id?.let { putString("item_guid", it) }
            putString("item_name", product.displayName)
            putLong("index", position.toLong())
            product.producer?.title?.let { putString("item_brand", it) }
            // The first two catalog titles become item_category and item_category2; the size
            // checks skip entries that do not exist, so one catalog yields only item_category.
            product.catalogsWithTitles?.let { catalogs ->
                if (catalogs.size > 0) catalogs[0].title?.let { putString("item_category", it) }
                if (catalogs.size > 1) catalogs[1].title?.let { putString("item_category2", it) }
            }
            // sourceBlock must be non-null here because it is cast to BlockType.
            putString("item_list_name", (sourceBlock as BlockType).itemListName)
            putDouble("price", product.price)
        }
        p1.param("items", bundle)
        p1.param("item_list_name", (sourceBlock as BlockType).itemListName)
        p1.param("value", product.price)
        p1.param("currency", "UAH")
    }

}
