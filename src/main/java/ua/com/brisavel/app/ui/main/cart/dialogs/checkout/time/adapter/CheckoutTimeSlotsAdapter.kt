/*
 * Keeps one list of TimeSlotBaseItem and picks the row type per entry by whether it is a
 * TimeSlotItem. Slot holders get isPickup and the click callback when created, so every slot row
 * in one adapter shares them. setupData and clear refresh the whole list.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.time.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.time.adapter.holder.RestDayItemViewHolder
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.time.adapter.holder.SlotItemViewHolder
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common.TimeSlotBaseItem
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common.TimeSlotItem

/**
 * Slots of the chosen day, or a rest-day row; pickup slots show only their end time.
 */
class CheckoutTimeSlotsAdapter(
    context: Context,
    private val isPickup: Boolean,
    private val onSlotClicked: (TimeSlotItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater = LayoutInflater.from(context)
    /**
     * setupData appends to this list, so clear must be called first to replace the day's slots
     * rather than add to them.
     */
    private val data = mutableListOf<TimeSlotBaseItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TIME_SLOT) SlotItemViewHolder.newInstance(mInflater, parent, isPickup, onSlotClicked)
        else RestDayItemViewHolder.newInstance(mInflater, parent)

    override fun getItemCount() = data.size

    /**
     * Any entry that is not a TimeSlotItem is shown as a rest day.
     */
    override fun getItemViewType(position: Int) = if (data[position] is TimeSlotItem) TIME_SLOT else REST_DAY

    /**
     * Binds by holder type; the cast holds because getItemViewType gives slot holders only
     * TimeSlotItem entries, and rest-day rows take no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? SlotItemViewHolder)?.bind(data[position] as TimeSlotItem)
        (holder as? RestDayItemViewHolder)?.bind()
    }

    fun clear() {
        data.clear()
        // Redraws every row, since the list may have changed entirely.
        notifyDataSetChanged()
    }

    fun setupData(items: List<TimeSlotBaseItem>) {
        data.addAll(items)
        notifyDataSetChanged()
    }

    private companion object {
        const val TIME_SLOT = 1
        const val REST_DAY = 2
    }
}
