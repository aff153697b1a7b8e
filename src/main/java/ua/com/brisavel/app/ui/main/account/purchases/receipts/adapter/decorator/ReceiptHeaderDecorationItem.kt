/*
 * A sticky header value keyed only by its text. isSame is true only when the other header is this
 * type and has equal text.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.decorator

import ua.com.brisavel.app.ui.base.recyclerView.sticky.StickyHeader

data class ReceiptHeaderDecorationItem(
    val text: String
) : StickyHeader {

    override fun isSame(another: StickyHeader): Boolean {
        if(another !is ReceiptHeaderDecorationItem) return false
        if(another.text != text) return false
        return true
    }
}
