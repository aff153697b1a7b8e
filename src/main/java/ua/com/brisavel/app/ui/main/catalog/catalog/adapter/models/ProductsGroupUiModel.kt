/*
 * Describes a group header in the products list, keyed by an optional string resource id and
 * carrying an optional amount.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.listProducts.ProductsAdapter

class ProductsGroupUiModel(
    val nameResId: Int? = null,
    val amount: Int? = null
) : ProductsAdapter.Item {

    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is ProductsGroupUiModel) return false
        // Headers match on nameResId alone, so two headers whose nameResId is null count as the
        // same item, and their content then differs only when amount changes.
        return nameResId == another.nameResId
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is ProductsGroupUiModel) return false
        return amount == another.amount
    }

    override val viewType: Int
        get() = 2
}
