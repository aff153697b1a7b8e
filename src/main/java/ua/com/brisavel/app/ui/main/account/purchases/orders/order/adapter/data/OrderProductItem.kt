/*
 * Describes one ordered product row in the order details list: name, image, quantity, prices,
 * totals, unit and availability, plus the OrderItem it was built from. It reports the PRODUCT_ITEM
 * view type and compares content field by field.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data

import ua.com.brisavel.app.model.OrderItem
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.OrderDetailsAdapter

data class OrderProductItem(
    val productId: String,
    val productName: String,
    val imageUrl: String,
    val piecedItem: Boolean,
    val count: Double,
    val oldPrice: Double?,
    val price: Double,
    val oldAmount: Double?,
    val amount: Double,
    val unit: String,
    val volume: String,
    val available: Boolean,
    val hasOldPrice: Boolean,
    val comment: String?,
    private val _raw: OrderItem,
) : BaseOrderRvItem {
    override val viewType: Int get() = OrderDetailsAdapter.ViewType.PRODUCT_ITEM.value

    /**
     * Any two product rows count as the same item whatever their productId; productId is checked
     * only as content.
     */
    override fun isSame(another: RecyclerViewItem): Boolean = another is OrderProductItem
    /**
     * Compares each shown field from productId to hasOldPrice. Rows that differ only in comment or
     * _raw count as the same content. Nullable oldPrice and oldAmount match when both are null.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is OrderProductItem) return false
        if (productId != another.productId) return false
        if (productName != another.productName) return false
        if (imageUrl != another.imageUrl) return false
        if (piecedItem != another.piecedItem) return false
        if (count != another.count) return false
        if (oldPrice != another.oldPrice) return false
        if (price != another.price) return false
        if (oldAmount != another.oldAmount) return false
        if (amount != another.amount) return false
        if (unit != another.unit) return false
        if (volume != another.volume) return false
        if (available != another.available) return false
        if (hasOldPrice != another.hasOldPrice) return false
        return true
    }
}
