/*
 * Turns a list of receipt detail rows into RecyclerView rows by branching on each item's integer
 * view type. onCreateViewHolder and onBindViewHolder branch on the same ViewType constants. Each
 * type gets its own holder class, and its item is cast to the matching data class when bound. The
 * two click callbacks are mutable fields that are handed to holders when the holders are created.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.BaseReceiptDetailsItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptDetailsInfoItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptDetailsReceiptItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptDetailsTotalItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptDiscountItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.data.ReceiptProductItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.holder.ReceiptDetailsInfoViewHolder
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.holder.ReceiptDetailsReceiptViewHolder
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.holder.ReceiptDiscountViewHolder
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.holder.ReceiptProductViewHolder
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.adapter.holder.ReceiptTotalViewHolder
import ua.com.brisavel.app.ui.main.account.main.adapter.holder.MenuSectionDividerViewHolder

class ReceiptDetailsAdapter(list: List<BaseReceiptDetailsItem> = listOf(),
                            var onProductClickListener: ((ReceiptProductItem) -> Unit)? = null,
                            var onReceiptClickListener: (() -> Unit)? = null) : BaseRecyclerViewAdapter<BaseReceiptDetailsItem>(list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // mInflater comes from the base adapter and must be set before the first holder is made,
        // or the !! throws a NullPointerException.
        ViewType.INFO_ITEM.value -> ReceiptDetailsInfoViewHolder.newInstance(mInflater!!, parent)
        // The current listener value is passed, so reassigning onProductClickListener later
        // reaches only holders created afterwards.
        ViewType.PRODUCT_ITEM.value -> ReceiptProductViewHolder.newInstance(mInflater!!, parent, onProductClickListener)
        ViewType.TOTAL_ITEM.value -> ReceiptTotalViewHolder.newInstance(mInflater!!, parent)
        ViewType.DISCOUNT.value -> ReceiptDiscountViewHolder.newInstance(mInflater!!, parent)
        // Unlike the product case, this lambda reads onReceiptClickListener at click time. A later
        // assignment therefore reaches existing holders, and a null listener makes the click do
        // nothing.
        ViewType.RECEIPT.value -> ReceiptDetailsReceiptViewHolder.newInstance(mInflater!!, parent) { onReceiptClickListener?.invoke() }
        ViewType.DIVIDER.value -> MenuSectionDividerViewHolder(parent.context)
        else -> throw IllegalArgumentException("Can not create view holder for undefined view type")
    }

    /**
     * Each cast relies on the item at that position having the class that matches its view type; a
     * mismatch throws ClassCastException. DIVIDER rows carry no data and are not bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.INFO_ITEM.value -> (holder as ReceiptDetailsInfoViewHolder).bind(getItem(position) as ReceiptDetailsInfoItem)
            ViewType.PRODUCT_ITEM.value -> (holder as ReceiptProductViewHolder).bind(getItem(position) as ReceiptProductItem)
            ViewType.TOTAL_ITEM.value -> (holder as ReceiptTotalViewHolder).bind(getItem(position) as ReceiptDetailsTotalItem)
            ViewType.DISCOUNT.value -> (holder as ReceiptDiscountViewHolder).bind(getItem(position) as ReceiptDiscountItem)
            ViewType.RECEIPT.value -> (holder as ReceiptDetailsReceiptViewHolder).bind(getItem(position) as ReceiptDetailsReceiptItem)
        }
    }

    /**
     * Items return the stored value, not the ordinal, as their viewType, and both switches compare
     * against it, so values must stay distinct. For example, a total row returns 3 and gets a
     * ReceiptTotalViewHolder.
     */
    enum class ViewType(val value: Int) {
        INFO_ITEM(1),
        PRODUCT_ITEM(2),
        TOTAL_ITEM(3),
        DISCOUNT(4),
        DIVIDER(5),
        RECEIPT(6)
    }
}
