/*
 * Address row with a string-resource title added to the shared BaseOrderInfoItem fields. Unlike
 * the payment row, rightIcon must be given, and showDivider defaults to true.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.OrderDetailsAdapter

/**
 * The defaults are the dark description color, no left icon, no chevron and a divider. Only title,
 * description and rightIcon must be passed.
 */
data class OrderAddressRowItem(@StringRes val title: Int,
                               override val description: Any,
                               @ColorRes override val descriptionColor: Int = R.color.dark,
                               @DrawableRes override val leftIcon: Int? = null,
                               @DrawableRes override val rightIcon: Int?,
                               override val showChevron: Boolean = false,
                               override val showDivider: Boolean = true) : BaseOrderInfoItem(description, descriptionColor, leftIcon, rightIcon, showChevron, showDivider) {
    override val viewType: Int get() = OrderDetailsAdapter.ViewType.ADDRESS_ITEM.value

    /**
     * Identity is by type alone, so any two address rows count as the same item.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is OrderAddressRowItem
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is OrderAddressRowItem) return false
        // Content is equal only when titles match and all six base fields are equal. For example,
        // two rows differing only in rightIcon give false.
        return !(another.title != this.title || !checkContentSame(another))
    }

}
