/*
 * Wraps an optional info block as a CatalogAdapter row with view type 2, and treats any two such
 * rows as the same item.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models

import ua.com.brisavel.app.model.CatalogInfoBlock
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.CatalogAdapter

data class CatalogInfoBlockUiModel(
    val entity: CatalogInfoBlock? = null
) : CatalogAdapter.Item {

    override fun isSame(another: RecyclerViewItem): Boolean {
        return when {
            another !is CatalogInfoBlockUiModel -> false
            else -> true
        }
    }

    override val viewType: Int
        get() = 2

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return when {
            another !is CatalogInfoBlockUiModel -> false
            // Compares list references, not contents: a new list with equal elements still counts
            // as changed and rebinds, while a null entity or list on both sides counts as
            // unchanged.
            entity?.items !== another.entity?.items -> false
            else -> true
        }
    }
}
