/*
 * Divider row model whose only data is a nanoTime stamp.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.product.v5.adapter.ProductDetailsAdapter

class ProductDividerItem(val nanoTime: Long) : ProductDetailsRvItem {
    override val viewType: Int get() = ProductDetailsAdapter.ViewType.DIVIDER.value

    override fun isSame(another: RecyclerViewItem) = when (another) {
        is ProductDividerItem -> {
            true
        }
        else -> false
    }

    override fun isSameContent(another: RecyclerViewItem) = when (another) {
        is ProductDividerItem -> {
            // Any two dividers are the same item, but stamps 5 and 7 differ, so that row counts as
            // changed and is rebound.
            another.nanoTime == nanoTime
        }
        else -> false
    }
}
