/*
 * Holds one labelled text row of the receipt details, with an optional styled second line and a
 * divider flag. It also supplies the identity and content checks that RecyclerViewItem declares.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data

import android.text.SpannableString

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.ReceiptDetailsAdapter
import ua.com.brisavel.app.utils.isEqualTo

data class ReceiptDetailsInfoItem(val title: Int,
                                  val description: String,
                                  val additionalDescription: SpannableString? = null,
                                  val showDivider: Boolean): BaseReceiptDetailsItem {

    override val viewType: Int get() = ReceiptDetailsAdapter.ViewType.INFO_ITEM.value

    /**
     * Any two info items count as the same row, whatever their fields.
     */
    override fun isSame(another: RecyclerViewItem): Boolean = another is ReceiptDetailsInfoItem

    /**
     * The title is not compared, so two items that differ only in title report equal content.
     * additionalDescription must pass both plain equality and the isEqualTo helper.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is ReceiptDetailsInfoItem) return false
        if (this.description != another.description) return false
        if (this.additionalDescription != another.additionalDescription) return false
        if (this.showDivider != another.showDivider) return false
        if (!this.additionalDescription.isEqualTo(another.additionalDescription)) return false
        return true
    }
}
