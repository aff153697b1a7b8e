/*
 * A search row for a product or catalog entity, drawn with the dynamic-entity view type, with
 * rules for when two rows are the same entry and when their shown data match.
 */
package ua.com.brisavel.app.ui.main.catalog.search2.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.SearchAdapter

data class SearchDynamicEntityItem(
    val type: Type,
    val imageUrl: String?,
    val title: String,
    val sku: String,
    val entityId: String,
    val position: Int? = null,
    val source: String? = null
) : SearchBaseItem {

    enum class Type {
        HISTORY_PRODUCT,
        HISTORY_CATALOG,
        SEARCHED_CATALOG
    }

    override val viewType: Int
        get() = SearchAdapter.ViewType.DYNAMIC_ENTITY_ITEM.value

    /**
     * Identity is entityId alone, so two rows with equal ids but a different type still count as
     * the same entry.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is SearchDynamicEntityItem) {
            return false
        }

        if (another.entityId != entityId) {
            return false
        }

        return true
    }

    /**
     * sku, position and source are not compared, so rows that differ only in those fields count as
     * unchanged.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is SearchDynamicEntityItem) {
            return false
        }

        if (another.type != type) {
            return false
        }

        if (another.imageUrl != imageUrl) {
            return false
        }

        if (another.title != title) {
            return false
        }

        if (another.entityId != entityId) {
            return false
        }

        return true
    }
}
