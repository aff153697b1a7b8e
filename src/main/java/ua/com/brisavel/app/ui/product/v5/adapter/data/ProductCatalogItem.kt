/*
 * Row model for the product's catalog link, holding a title and a catalog id.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.product.v5.adapter.ProductDetailsAdapter

class ProductCatalogItem(
    val title: String,
    val catalogId: String,
): ProductDetailsRvItem {
    override val viewType: Int get() = ProductDetailsAdapter.ViewType.CATALOG.value

    /**
     * Any catalog item matches any other, so a new title or catalogId shows up as a content change
     * of the same row rather than a new row.
     */
    override fun isSame(another: RecyclerViewItem) = when (another) {
        is ProductCatalogItem -> true
        else -> false
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean { return when (another) {
        is ProductCatalogItem -> {
            if (another.title != title) return false
            if (another.catalogId != catalogId) return false
            true
        }
        else -> false
    } }
}
