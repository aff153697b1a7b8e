/*
 * Row model for a characteristic shown on one line, with a title of any type, a description and an
 * optional divider.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.product.v5.adapter.ProductDetailsAdapter

class ProductCharacteristicSingleLineItem(
    val title: Any,
    val description: String,
    var showDivider: Boolean = true
) : ProductDetailsRvItem {
    override val viewType: Int get() = ProductDetailsAdapter.ViewType.CHARACTERISTIC_SINGLE_LINE.value

    override fun isSame(another: RecyclerViewItem) = when (another) {
        is ProductCharacteristicSingleLineItem -> {
            // Every single-line item matches every other one, so changes between them are caught
            // only by isSameContent.
            true
        }
        else -> false
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean { return when (another) {
        is ProductCharacteristicSingleLineItem -> {
            if (another.title != title) return false
            if (another.description != description) return false
            // showDivider is mutable and is compared, so flipping it makes the row count as
            // changed.
            if (another.showDivider != showDivider) return false
            true
        }
        else -> false
    } }
}
