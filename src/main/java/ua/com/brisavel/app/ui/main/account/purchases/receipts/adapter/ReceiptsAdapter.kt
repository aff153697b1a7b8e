/*
 * Adapts a mixed list of receipt rows and date headers to a RecyclerView, and tells the
 * sticky-header code which header decoration applies at a scroll position. Each item's viewType
 * picks the holder built in onCreateViewHolder and the cast used in onBindViewHolder, so the two
 * must stay in step. The click listener's current value is handed to receipt holders when they are
 * created, so reassigning it later does not reach holders that already exist.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.base.recyclerView.sticky.StickyHeader
import ua.com.brisavel.app.ui.base.recyclerView.sticky.StickyHeadersAdapter
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.data.BaseReceiptAdapterItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.data.ReceiptItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.data.ReceiptsHeaderItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.decorator.ReceiptHeaderDecorationItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.holder.DateHeaderViewHolder
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.holder.ReceiptViewHolder

class ReceiptsAdapter(
    list: List<BaseReceiptAdapterItem> = listOf(),
    var titlesMap: Map<ReceiptsHeaderItem, ReceiptHeaderDecorationItem> = mapOf(),
    var onItemClickListener: ((ReceiptItem, Int) -> Unit)? = null,
) : BaseRecyclerViewAdapter<BaseReceiptAdapterItem>(list), StickyHeadersAdapter {

    enum class ViewType(val value: Int) {
        RECEIPT(1),
        HEADER(2)
    }

    /**
     * mInflater is asserted non-null, so this throws if the base adapter has no inflater yet; a
     * view type other than the two enum values throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ViewType.RECEIPT.value -> ReceiptViewHolder.newInstance(
            mInflater!!,
            parent,
            onItemClickListener
        )
        ViewType.HEADER.value -> DateHeaderViewHolder.newInstance(
            mInflater!!,
            parent
        )
        else -> throw IllegalArgumentException("Can not create view holder for undefined view type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.RECEIPT.value -> (holder as ReceiptViewHolder)
                .bind(getItem(position) as ReceiptItem)
            ViewType.HEADER.value -> (holder as DateHeaderViewHolder)
                .bind(getItem(position) as ReceiptsHeaderItem)
        }
    }

    /**
     * A header resolves to its own decoration, and a receipt resolves to the nearest header at or
     * above it. For example, items [H1, R, R, H2, R] at position 2 give titlesMap[H1]. Returns
     * null for NO_POSITION, when no header precedes the position, or when titlesMap has no entry
     * for that header.
     */
    override fun getHeaderForCurrentPosition(position: Int): StickyHeader? {
        if (position == RecyclerView.NO_POSITION) return null
        if (getItem(position) is ReceiptsHeaderItem)
            return titlesMap[(getItem(position) as ReceiptsHeaderItem)]
        // Walk back to the nearest header above this position
        for (i in position downTo 0) {
            if (getItem(i) is ReceiptsHeaderItem)
                return titlesMap[(getItem(i) as ReceiptsHeaderItem)]
        }
        return null
    }
}
