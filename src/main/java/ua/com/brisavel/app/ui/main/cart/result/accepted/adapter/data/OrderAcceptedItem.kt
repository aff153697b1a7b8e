/*
 * Display data for one accepted-order row. The adapter binds it to the order holder, and the pay
 * and track callbacks receive it.
 */
package ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.data

import android.text.SpannableString

import androidx.annotation.StringRes

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.OrderAcceptedAdapter
import ua.com.brisavel.app.utils.isEqualTo

data class OrderAcceptedItem(
    val orderNumber: String,
    val preorder: Boolean,
    val express: Boolean,
    val regular: Boolean,
    val price: SpannableString,
    val showPaymentButton: Boolean,
    @StringRes val trackButtonText: Int
) : BaseOrderAcceptedItem {

    override val viewType: Int get() = OrderAcceptedAdapter.ViewType.ORDER.value

    /**
     * Any OrderAcceptedItem matches any other, whatever its orderNumber, so two different orders
     * count as the same row and are told apart only by isSameContent.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return (another is OrderAcceptedItem)
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is OrderAcceptedItem) return false
        if (another.orderNumber != orderNumber) return false
        if (another.preorder != preorder) return false
        if (another.express != express) return false
        if (another.regular != regular) return false
        // price is a SpannableString, so it goes through the project's isEqualTo helper instead of
        // !=.
        if (!another.price.isEqualTo(price)) return false
        if (another.showPaymentButton != showPaymentButton) return false
        // trackButtonText is a string resource id, so this compares ids, not resolved text.
        if (another.trackButtonText != trackButtonText) return false
        return true
    }
}
