/*
 * Describes a label-and-value payment row whose title is an Int and whose value keeps its text
 * styling.
 */
package ua.com.brisavel.app.ui.main.cart.preorder.adapter.data

import android.text.SpannableString

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.preorder.adapter.PreorderPaymentItemsAdapter
import ua.com.brisavel.app.utils.isEqualTo

data class PreorderPaymentPairedItem(
    val title: Int,
    val value: SpannableString,
    val boldFont: Boolean
) : BasePreorderPaymentItemRv {

    override val viewType: Int get() = PreorderPaymentItemsAdapter.ViewType.PAIRED_ITEM.value

    /**
     * Any two paired rows count as the same row, so they are told apart only by isSameContent.
     */
    override fun isSame(another: RecyclerViewItem): Boolean = another is PreorderPaymentPairedItem

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is PreorderPaymentPairedItem) return false
        if (another.title != title) return false
        // Styled values are compared with isEqualTo rather than equals.
        if (!another.value.isEqualTo(value)) return false
        if (another.boldFont != boldFont) return false
        return true
    }
}
