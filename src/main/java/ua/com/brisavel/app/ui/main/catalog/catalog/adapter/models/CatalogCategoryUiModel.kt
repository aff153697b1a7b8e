/*
 * Wraps a catalog category as a CatalogAdapter row with view type 3. Diffing matches rows by
 * category id and rebinds only when the title or the image URL differs.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models

import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.CatalogAdapter

data class CatalogCategoryUiModel(
    val entity: CatalogCategory
) : CatalogAdapter.Item {

    override fun isSame(another: RecyclerViewItem): Boolean {
        return when {
            another !is CatalogCategoryUiModel -> false
            entity.id != another.entity.id -> false
            else -> true
        }
    }

    override val viewType: Int
        get() = 3

    /**
     * Only title and imageUrl are compared, so a change in any other field of entity leaves the
     * shown row unrefreshed.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return when {
            another !is CatalogCategoryUiModel -> false
            entity.title != another.entity.title -> false
            entity.imageUrl != another.entity.imageUrl -> false
            else -> true
        }
    }
}
