/*
 * Row model for the express info block that carries no data.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.product.v5.adapter.ProductDetailsAdapter

class ProductExpressInfoItem : ProductDetailsRvItem {
    override val viewType: Int get() = ProductDetailsAdapter.ViewType.EXPRESS_INFO.value

    override fun isSame(another: RecyclerViewItem) = when (another) {
        is ProductExpressInfoItem -> {
            true
        }
        else -> false
    }

    /**
     * Returns true for any argument, even one of another type, so its content is never seen as
     * changed.
     */
    override fun isSameContent(another: RecyclerViewItem) = true
}
