/*
 * Models a time row of an order's details list as a BaseOrderInfoItem with dark text and no
 * chevron. Its title has no default, so each caller chooses the label.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.OrderDetailsAdapter

data class OrderTimeRowItem(
    @StringRes val title: Int,
    override val description: Any,
    @ColorRes override val descriptionColor: Int = R.color.dark,
    @DrawableRes override val leftIcon: Int? = null,
    @DrawableRes override val rightIcon: Int? = null,
    override val showChevron: Boolean = false,
    override val showDivider: Boolean = true
) : BaseOrderInfoItem(description, descriptionColor, leftIcon, rightIcon, showChevron, showDivider) {

    override val viewType: Int get() = OrderDetailsAdapter.ViewType.TIME_ITEM.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        // Every time row matches every other time row here, so rows with different titles are told
        // apart only by isSameContent, which compares titles first.
        if (another !is OrderTimeRowItem) return false
        return true
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is OrderTimeRowItem) return false
        if (another.title != title) return false
        return checkContentSame(another)
    }
}
