/*
 * Base for order detail rows that show a description with a color resource, optional left and
 * right drawable icons, a chevron flag and a divider flag. Subclasses call checkContentSame from
 * their isSameContent to compare these six shared fields.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

abstract class BaseOrderInfoItem(open val description: Any,
                                 @ColorRes open val descriptionColor: Int,
                                 @DrawableRes open val leftIcon: Int? = null,
                                 @DrawableRes open val rightIcon: Int? = null,
                                 open val showChevron: Boolean,
                                 open val showDivider: Boolean) : BaseOrderRvItem {

    /**
     * Returns true only when all six shared fields are equal. Because description is typed Any, it
     * is compared with equals, so a String and an Int holding the same text would not match.
     */
    fun checkContentSame(another: BaseOrderInfoItem): Boolean {
        return !(another.description != this.description ||
                another.descriptionColor != this.descriptionColor ||
                another.leftIcon != this.leftIcon ||
                another.rightIcon != this.rightIcon ||
                another.showChevron != this.showChevron ||
                another.showDivider != this.showDivider)
    }
}
