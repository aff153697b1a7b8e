/*
 * Models the digital receipt row of the order details list as a BaseOrderInfoItem. Its defaults
 * supply the receipt title and description, dark text, a cloud icon and a chevron, with no
 * divider. It adds a title resource to the shared info-row fields and reports the RECEIPT_ITEM
 * view type.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data

import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.OrderDetailsAdapter

data class OrderReceiptRowItem(
    val title: Int = R.string.cabinet_order_digital_receipt,
    override val description: Any = R.string.cabinet_order_digital_receipt,
    override val descriptionColor: Int = R.color.dark,
    override val leftIcon: Int? = R.drawable.ic_cloud_receipt,
    override val rightIcon: Int? = null,
    override val showChevron: Boolean = true,
    override val showDivider: Boolean = false,
) : BaseOrderInfoItem(description, descriptionColor, leftIcon, rightIcon, showChevron, showDivider) {
    override val viewType: Int get() = OrderDetailsAdapter.ViewType.RECEIPT_ITEM.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is OrderReceiptRowItem
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is OrderReceiptRowItem) return false
        // The title is checked here because only this class holds it. The remaining fields are
        // left to the inherited checkContentSame.
        if (another.title != title) return false
        return checkContentSame(another)
    }
}
