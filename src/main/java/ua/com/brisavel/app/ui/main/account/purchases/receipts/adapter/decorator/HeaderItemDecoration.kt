/*
 * Binds the receipts sticky header. The base StickyHeaderDecoration passes in the header data for
 * the top child, and doOnBind writes that header's text into the header binding that every redraw
 * shares.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.decorator

import androidx.lifecycle.LifecycleOwner
import ua.com.brisavel.app.databinding.ReceiptsStickyHeaderBinding
import ua.com.brisavel.app.ui.base.recyclerView.sticky.StickyHeader
import ua.com.brisavel.app.ui.base.recyclerView.sticky.StickyHeaderDecoration
import ua.com.brisavel.app.ui.base.recyclerView.sticky.StickyHeadersAdapter

class HeaderItemDecoration(
    adapter: StickyHeadersAdapter, mViewLifecycleOwner: LifecycleOwner,
    headerBinding: ReceiptsStickyHeaderBinding
) : StickyHeaderDecoration<ReceiptsStickyHeaderBinding>(adapter, mViewLifecycleOwner, headerBinding) {

    override fun <T : StickyHeader> doOnBind(
        binding: ReceiptsStickyHeaderBinding,
        data: T,
        topChildPosition: Int
    ) {
        // The cast expects the adapter to supply only ReceiptHeaderDecorationItem headers. Any
        // other StickyHeader throws ClassCastException here.
        val item = data as ReceiptHeaderDecorationItem
        binding.text.setText(item.text)
    }
}
