/*
 * Holds the producer row of the product details list with its title and id; any two producer items
 * match as one row, and the content counts as changed when either the title or the id differs.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.product.v5.adapter.ProductDetailsAdapter

data class ProductProducerItem(
    val title: String,
    val producerId: String,
) : ProductDetailsRvItem {

    override val viewType: Int get() = ProductDetailsAdapter.ViewType.PRODUCER.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is ProductProducerItem) return false
        return true
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is ProductProducerItem) return false
        if (another.title != title) return false
        if (another.producerId != producerId) return false
        return true
    }
}
