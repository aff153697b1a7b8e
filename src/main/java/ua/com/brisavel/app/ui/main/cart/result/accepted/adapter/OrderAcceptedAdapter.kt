/*
 * Supplies rows for the order-accepted list: each item reports a view type, onCreateViewHolder
 * turns that type into one of four holder kinds, and onBindViewHolder passes data only to order
 * and FAQ rows. Click callbacks go into holders when they are created. Reassigning a listener
 * property later therefore reaches only holders created after the change. The item classes return
 * the ViewType values, which ties the data classes to this enum.
 */
package ua.com.brisavel.app.ui.main.cart.result.accepted.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.data.BaseOrderAcceptedItem
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.data.FaqItem
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.data.OrderAcceptedItem
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.holder.FaqViewHolder
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.holder.HeaderItemViewHolder
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.holder.OrderAcceptedItemViewHolder
import ua.com.brisavel.app.ui.main.account.main.adapter.holder.MenuSectionDividerViewHolder as SectionDividerViewHolder

/**
 * Pay and track callbacks get the order row's item; call and Telegram callbacks take no arguments.
 */
typealias PayBtnClickedListener = (OrderAcceptedItem) -> Unit
typealias TrackBtnClickedListener = (OrderAcceptedItem) -> Unit
typealias CallBtnClickedListener = () -> Unit
typealias TelegramBtnClickedListener = () -> Unit

class OrderAcceptedAdapter(
    data: List<BaseOrderAcceptedItem> = emptyList(),
    var mPayBtnListener: PayBtnClickedListener? = null,
    var mTrackBtnListener: TrackBtnClickedListener? = null,
    var mCallBtnListener: CallBtnClickedListener? = null,
    var mTelegramBtnListener: TelegramBtnClickedListener? = null
) : BaseRecyclerViewAdapter<BaseOrderAcceptedItem>(data) {

    /**
     * mInflater comes from the base adapter and must be non-null here, or the !! throws. An
     * unknown view type throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.HEADER.value -> HeaderItemViewHolder.newInstance(mInflater!!, parent)

            ViewType.ORDER.value -> OrderAcceptedItemViewHolder
                .newInstance(mInflater!!, parent, mPayBtnListener, mTrackBtnListener)

            ViewType.FAQ.value -> FaqViewHolder
                .newInstance(mInflater!!, parent, mCallBtnListener, mTelegramBtnListener)

            // The divider holder is built from the parent's context alone, without the inflater.
            ViewType.DIVIDER.value -> SectionDividerViewHolder(parent.context)

            else -> throw IllegalArgumentException("Can not create view holder for undefined view type")
        }
    }

    /**
     * Header and divider positions fall through the when and are never bound. The casts assume
     * each item's viewType matches the holder created for it; a mismatch throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            ViewType.ORDER.value -> (holder as OrderAcceptedItemViewHolder)
                .bind(getItem(position) as OrderAcceptedItem)

            ViewType.FAQ.value -> (holder as FaqViewHolder)
                .bind(getItem(position) as FaqItem)
        }
    }

    /**
     * These ids must stay distinct, because the items return them as their viewType and both
     * adapter methods branch on them.
     */
    enum class ViewType(val value: Int) {
        HEADER(1),
        ORDER(2),
        FAQ(3),
        DIVIDER(4)
    }
}
