/*
 * Row model for the delivery rules block that carries no data; any two instances are equal in both
 * checks, so comparing two of them always reports no change.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.product.v5.adapter.ProductDetailsAdapter

class ProductDeliveryItem : ProductDetailsRvItem {
    override val viewType: Int get() = ProductDetailsAdapter.ViewType.DELIVERY_RULES.value

    override fun isSame(another: RecyclerViewItem) = when (another) {
        is ProductDeliveryItem -> {
            true
        }
        else -> false
    }

    override fun isSameContent(another: RecyclerViewItem) = when (another) {
        is ProductDeliveryItem -> {
            true
        }
        else -> false
    }
}
