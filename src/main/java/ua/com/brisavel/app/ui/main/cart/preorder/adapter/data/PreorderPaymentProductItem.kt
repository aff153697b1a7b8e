/*
 * Describes a product row with title, price, unit, quantity and styled total, and tells when two
 * such rows show the same content.
 */
package ua.com.brisavel.app.ui.main.cart.preorder.adapter.data

import android.text.SpannableString

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.preorder.adapter.PreorderPaymentItemsAdapter
import ua.com.brisavel.app.utils.isEqualTo

data class PreorderPaymentProductItem(
    val title: String,
    val price: SpannableString,
    val unit: String,
    val count: Double,
    val piecedItem: Boolean,
    val total: SpannableString
) : BasePreorderPaymentItemRv {

    override val viewType: Int get() = PreorderPaymentItemsAdapter.ViewType.PRODUCT.value

    /**
     * Every product row counts as the same as any other, so changes show up only through
     * isSameContent.
     */
    override fun isSame(another: RecyclerViewItem): Boolean = another is PreorderPaymentProductItem

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is PreorderPaymentProductItem) return false
        if (another.title != title) return false
        if (!another.price.isEqualTo(price)) return false
        if (another.unit != unit) return false
        // Counts are compared as exact Doubles, so 2.0 and 1.9999 count as different.
        if (another.count != count) return false
        if (!another.total.isEqualTo(total)) return false
        return true
    }
}
