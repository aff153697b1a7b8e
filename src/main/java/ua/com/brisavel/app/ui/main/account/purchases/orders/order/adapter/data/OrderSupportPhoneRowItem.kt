/*
 * Models the manager phone row of an order's details list as a BaseOrderInfoItem. By default it
 * shows a phone icon on the right, dark text and no chevron, and it is laid out through the
 * SUPPORT_PHONE_ITEM view type.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.OrderDetailsAdapter

data class OrderSupportPhoneRowItem(
    @StringRes val title: Int = R.string.cabinet_manager_phone_row_title,
    override val description: Any,
    @ColorRes override val descriptionColor: Int = R.color.dark,
    @DrawableRes override val leftIcon: Int? = null,
    @DrawableRes override val rightIcon: Int? = R.drawable.ic_phone,
    override val showChevron: Boolean = false,
    override val showDivider: Boolean
) : BaseOrderInfoItem(description, descriptionColor, leftIcon, rightIcon, showChevron, showDivider) {
    override val viewType: Int get() = OrderDetailsAdapter.ViewType.SUPPORT_PHONE_ITEM.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        // Every phone row matches every other phone row, whatever number it shows.
        if (another !is OrderSupportPhoneRowItem) return false
        return true
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is OrderSupportPhoneRowItem) return false
        // A changed title counts as new content before the base class compares the shared fields.
        if (another.title != title) return false
        return checkContentSame(another)
    }
}
