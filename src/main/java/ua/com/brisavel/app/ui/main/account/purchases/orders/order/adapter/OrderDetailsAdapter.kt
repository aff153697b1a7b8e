/*
 * Shows one order's details as a RecyclerView list that mixes product rows, totals, info rows,
 * comment, phone, action buttons and dividers. For each position, the inherited getItemViewType
 * yields an integer code. onCreateViewHolder maps that code through ViewType to a holder class,
 * and onBindViewHolder uses the same code to cast the holder and the item back to matching types.
 * Click events go out through the four nullable listener properties, so the adapter does nothing
 * with a click itself. Holders are built with the inherited mInflater, which must be set before
 * the list creates its first holder.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.BaseOrderRvItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderActionButton
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderAddressRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderCommentItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderEditButton
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderPaymentRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderPhoneRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderProductItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderReceiptRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderStatusRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderSupportPhoneRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderTimeRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderTotalItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder.OrderActionButtonViewHolder
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder.OrderCommentViewHolder
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder.OrderEditButtonViewHolder
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder.OrderInfoRowViewHolder
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder.OrderPhoneViewHolder
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder.OrderProductViewHolder
import ua.com.brisavel.app.ui.main.account.main.adapter.holder.MenuSectionDividerViewHolder
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder.TotalItemViewHolder

/**
 * All constructor arguments have defaults, so an empty adapter can be built first and its
 * listeners set afterwards; a listener left null simply swallows the matching click.
 */
class OrderDetailsAdapter(
    data: List<BaseOrderRvItem> = listOf(),
    var mProductClickListener: ((Int, OrderProductItem) -> Unit)? = null,
    var mOrderInfoRowClickListener: ((OrderInfoRowViewHolder.Type) -> Unit)? = null,
    var mCancelButtonClickListener: (() -> Unit)? = null,
    var mEditButtonClickListener: (() -> Unit)? = null
) : BaseRecyclerViewAdapter<BaseOrderRvItem>(data) {

    /**
     * Keeps the constructor's list in a public mutable property; the same list is also passed to
     * the base class, and replacing this property does not reassign what the base received.
     */
    var data: List<BaseOrderRvItem>
    init {
        this.data = data
    }

    /**
     * The value field, not the ordinal, is the code compared with getItemViewType, so every item
     * must report one of these numbers and each number must stay unique, since the first matching
     * branch wins.
     */
    enum class ViewType(val value: Int) {
        PRODUCT_ITEM(1),
        TOTAL_ITEM(2),
        STATUS_ITEM(3),
        PAYMENT_ITEM(4),
        ADDRESS_ITEM(5),
        TIME_ITEM(6),
        SUPPORT_PHONE_ITEM(7),
        RECEIPT_ITEM(8),
        COMMENT_ITEM(9),
        PHONE_ITEM(10),
        CANCEL_BUTTON(21),
        EDIT_BUTTON(22),
        DIVIDER(91)
    }

    /**
     * Creation depends only on the view type. Any code outside the ViewType table ends in the
     * exception below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.PRODUCT_ITEM.value -> {
                // The lambda reads mProductClickListener when a click happens, so assigning the
                // listener after holders exist still takes effect.
                OrderProductViewHolder.newInstance(mInflater!!, parent) { position, orderProduct ->
                    mProductClickListener?.invoke(position, orderProduct)
                }
            }
            ViewType.TOTAL_ITEM.value -> {
                TotalItemViewHolder.newInstance(mInflater!!, parent)
            }
            ViewType.STATUS_ITEM.value -> {
                // Unlike the product and button listeners, mOrderInfoRowClickListener is passed by
                // value here; holders created before the property is reassigned keep the earlier
                // listener or null.
                OrderInfoRowViewHolder.newInstance(mInflater!!, parent, OrderInfoRowViewHolder.Type.STATUS, mOrderInfoRowClickListener)
            }
            ViewType.PAYMENT_ITEM.value -> {
                OrderInfoRowViewHolder.newInstance(mInflater!!, parent, OrderInfoRowViewHolder.Type.PAYMENT, mOrderInfoRowClickListener)
            }
            ViewType.ADDRESS_ITEM.value -> {
                OrderInfoRowViewHolder.newInstance(mInflater!!, parent, OrderInfoRowViewHolder.Type.ADDRESS, mOrderInfoRowClickListener)
            }
            // The phone row uses its own holder, not OrderInfoRowViewHolder, and gets no click
            // listener.
            ViewType.PHONE_ITEM.value -> {
                OrderPhoneViewHolder.newInstance(mInflater!!, parent)
            }
            ViewType.TIME_ITEM.value -> {
                OrderInfoRowViewHolder.newInstance(mInflater!!, parent, OrderInfoRowViewHolder.Type.TIME, mOrderInfoRowClickListener)
            }
            ViewType.SUPPORT_PHONE_ITEM.value -> {
                OrderInfoRowViewHolder.newInstance(mInflater!!, parent, OrderInfoRowViewHolder.Type.SUPPORT_PHONE, mOrderInfoRowClickListener)
            }
            ViewType.RECEIPT_ITEM.value -> {
                OrderInfoRowViewHolder.newInstance(mInflater!!, parent, OrderInfoRowViewHolder.Type.RECEIPT, mOrderInfoRowClickListener)
            }
            ViewType.COMMENT_ITEM.value -> {
                OrderCommentViewHolder.newInstance(mInflater!!, parent)
            }
            ViewType.CANCEL_BUTTON.value -> {
                // Both button holders forward through lambdas that look up the current cancel or
                // edit listener at click time.
                OrderActionButtonViewHolder.newInstance(mInflater!!, parent) {
                    mCancelButtonClickListener?.invoke()
                }
            }
            ViewType.EDIT_BUTTON.value -> {
                OrderEditButtonViewHolder.newInstance(mInflater!!, parent) {
                    mEditButtonClickListener?.invoke()
                }
            }
            ViewType.DIVIDER.value -> {
                // The divider holder is built from the inflater's context alone, without the
                // parent. onBindViewHolder has no branch for it, so it is never bound.
                MenuSectionDividerViewHolder(mInflater!!.context)
            }
            else -> {
                // Fails fast when an item reports a view type this adapter does not know, rather
                // than returning a blank holder.
                throw RuntimeException("Can not create view holder for undefined view type")
            }
        }
    }

    /**
     * Each branch performs two unchecked casts. If an item's class does not match the view type it
     * reports, for example an OrderTotalItem reporting PRODUCT_ITEM, the cast throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Types with no branch here, such as DIVIDER, fall through silently and leave the holder
        // as created.
        when (getItemViewType(position)) {
            ViewType.PRODUCT_ITEM.value -> {
                (holder as OrderProductViewHolder).bind(getItem(position) as OrderProductItem)
            }
            ViewType.TOTAL_ITEM.value -> {
                (holder as TotalItemViewHolder).bind(getItem(position) as OrderTotalItem)
            }
            // The six info-row types share OrderInfoRowViewHolder. The star projection lets one
            // holder class accept each row item type, while the type given at creation decides
            // which row it represents.
            ViewType.STATUS_ITEM.value -> {
                (holder as OrderInfoRowViewHolder<*>).bind(getItem(position) as OrderStatusRowItem)
            }
            ViewType.PAYMENT_ITEM.value -> {
                (holder as OrderInfoRowViewHolder<*>).bind(getItem(position) as OrderPaymentRowItem)
            }
            ViewType.ADDRESS_ITEM.value -> {
                (holder as OrderInfoRowViewHolder<*>).bind(getItem(position) as OrderAddressRowItem)
            }
            ViewType.PHONE_ITEM.value -> {
                (holder as OrderPhoneViewHolder).bind(getItem(position) as OrderPhoneRowItem)
            }
            ViewType.TIME_ITEM.value -> {
                (holder as OrderInfoRowViewHolder<*>).bind(getItem(position) as OrderTimeRowItem)
            }
            ViewType.SUPPORT_PHONE_ITEM.value -> {
                (holder as OrderInfoRowViewHolder<*>).bind(getItem(position) as OrderSupportPhoneRowItem)
            }
            ViewType.RECEIPT_ITEM.value -> {
                (holder as OrderInfoRowViewHolder<*>).bind(getItem(position) as OrderReceiptRowItem)
            }
            ViewType.COMMENT_ITEM.value -> {
                (holder as OrderCommentViewHolder).bind(getItem(position) as OrderCommentItem)
            }
            // The item cast is what ties an OrderActionButton to the cancel holder; the edit
            // button pairs OrderEditButton with its own holder the same way.
            ViewType.CANCEL_BUTTON.value -> {
                (holder as OrderActionButtonViewHolder).bind(getItem(position) as OrderActionButton)
            }
            ViewType.EDIT_BUTTON.value -> {
                (holder as OrderEditButtonViewHolder).bind(getItem(position) as OrderEditButton)
            }
        }
    }
}
