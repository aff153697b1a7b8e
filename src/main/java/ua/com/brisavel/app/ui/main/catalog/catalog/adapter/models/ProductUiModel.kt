/*
 * Wraps a product, together with its preorder, subscription and divider flags, as a row for the
 * products adapter. isSame matches rows by product id, isSameContent then decides whether a
 * matched row must be rebound, and the Divisible methods tell the list decoration whether to draw
 * a divider and how far to inset it.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models

import android.graphics.Rect
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.recyclerView.items.Divisible
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.listProducts.ProductsAdapter
import ua.com.brisavel.app.ui.utils.dpToPx

data class ProductUiModel(
    val entity: Product,
    val hasPreorderRestrictions: Boolean,
    val isSubscribeInProgress: Boolean,
    val hasDivider: Boolean
) : ProductsAdapter.Item, Divisible {

    /**
     * Declared in the body rather than the constructor, so it is left out of the data class
     * equals, hashCode and copy, and every copy starts with it set to true again.
     */
    var animationInitialState = true

    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is ProductUiModel) return false
        return entity.id == another.entity.id
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is ProductUiModel) return false
        // The row counts as changed only when one of these product fields or either state flag
        // differs; hasDivider is not among them.
        return entity.id == another.entity.id
            && entity.name == another.entity.name
            && entity.getImageUrl() == another.entity.getImageUrl()
            && entity.price == another.entity.price
            && entity.volume == another.entity.volume
            && entity.unit == another.entity.unit
            && entity.weight == another.entity.weight
            && entity.piecedItem == another.entity.piecedItem
            && entity.inWishList == another.entity.inWishList
            && entity.subscribedOnStock == another.entity.subscribedOnStock
            && isSubscribeInProgress == another.isSubscribeInProgress
            && hasPreorderRestrictions == another.hasPreorderRestrictions
    }

    override val viewType: Int
        get() = 1

    override fun hasDivider(position: Int) = hasDivider

    override fun getDividerOffsetsInPx(position: Int, rect: Rect) {
        when(hasDivider(position)) {
            // A row with a divider gets 16 dp offsets on the left and right, converted to pixels,
            // and no top or bottom offset.
            true -> rect.set(16.dpToPx(), 0, 16.dpToPx(), 0)
            false -> rect.set(0, 0, 0, 0)
        }

    }
}
