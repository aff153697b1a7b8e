/*
 * Payment row built on BaseOrderInfoItem like the address row. It has a default title resource and
 * requires showDivider rather than rightIcon.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.OrderDetailsAdapter

/**
 * The title defaults to cabinet_order_row_payment_title and the description color to dark, with no
 * icons and no chevron. Only description and showDivider must be passed.
 */
data class OrderPaymentRowItem(@StringRes val title: Int = R.string.cabinet_order_row_payment_title,
                               override val description: Any,
                               @ColorRes override val descriptionColor: Int = R.color.dark,
                               @DrawableRes override val leftIcon: Int? = null,
                               @DrawableRes override val rightIcon: Int? = null,
                               override val showChevron: Boolean = false,
                               override val showDivider: Boolean) : BaseOrderInfoItem(description, descriptionColor, leftIcon, rightIcon, showChevron, showDivider) {
    override val viewType: Int get() = OrderDetailsAdapter.ViewType.PAYMENT_ITEM.value

    /**
     * Matches any other payment row by type alone, whatever its fields.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is OrderPaymentRowItem
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is OrderPaymentRowItem) return false
        // Content is equal only when titles match and checkContentSame finds the six base fields
        // equal. A different title with identical base fields yields false.
        return !(another.title != this.title || !checkContentSame(another))
    }

}
