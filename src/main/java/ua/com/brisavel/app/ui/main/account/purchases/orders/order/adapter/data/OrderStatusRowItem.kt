/*
 * Models the status row of an order's details list. It adds a string-resource title to the
 * description, color, icon, chevron and divider values it hands up to BaseOrderInfoItem, and
 * viewType selects its layout.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.OrderDetailsAdapter

data class OrderStatusRowItem(
    @StringRes val title: Int = R.string.cabinet_order_row_status_title,
    override val description: Any,
    @ColorRes override val descriptionColor: Int,
    @DrawableRes override val leftIcon: Int? = null,
    @DrawableRes override val rightIcon: Int? = null,
    override val showChevron: Boolean = true,
    override val showDivider: Boolean = true
) : BaseOrderInfoItem(description, descriptionColor, leftIcon, rightIcon, showChevron, showDivider) {
    override val viewType: Int get() = OrderDetailsAdapter.ViewType.STATUS_ITEM.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        // Any two status rows count as the same row whatever their text, so only isSameContent
        // tells them apart.
        if (another !is OrderStatusRowItem) return false
        return true
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is OrderStatusRowItem) return false
        // A different title makes the content differ before the base class compares the shared
        // fields.
        if (another.title != title) return false
        return checkContentSame(another)
    }
}
