/*
 * Holds a category row for CategoriesFragmentAdapter, shown with the CATEGORY view type.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.data

import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.CategoriesFragmentAdapter

class CategoryItem(
    val id: String,
    val title: String,
    val imageUrl: String? = null,
    val subCatalogs: List<CatalogCategory>,
) : CategoriesFragmentAdapter.CategoriesFragmentItem {
    override val viewType: Int
        get() = CategoriesFragmentAdapter.ViewType.CATEGORY.value

    /**
     * Any two CategoryItems count as the same row, whatever their ids.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another is CategoryItem) return true
        return false
    }

    /**
     * Only id is compared, so items with equal ids but a different title, imageUrl or subCatalogs
     * count as the same content.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is CategoryItem) return false
        if (id != another.id) return false
        return true
    }
}
