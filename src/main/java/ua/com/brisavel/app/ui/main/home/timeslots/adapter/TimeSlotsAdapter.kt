/*
 * Shows a mixed list of time slots and rest days in a RecyclerView. getItemViewType maps each
 * item's class to a ViewType value, onCreateViewHolder turns that value into the matching holder,
 * and onBindViewHolder casts the item and holder back using the same class check. The adapter
 * holds the list and changes it only through clear and setupData, each of which redraws the whole
 * list.
 */
package ua.com.brisavel.app.ui.main.home.timeslots.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common.RestDayItem
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common.TimeSlotBaseItem
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common.TimeSlotItem
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.holder.RestDayItemViewHolder
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.holder.SlotItemViewHolder

class TimeSlotsAdapter(
    context: Context,
    private var data: MutableList<TimeSlotBaseItem> = ArrayList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ViewType(val value: Int) {
        TIME_SLOT(1),
        REST_DAY(2)
    }

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.TIME_SLOT.value -> SlotItemViewHolder.newInstance(mInflater, parent){
                // Slot clicks are not handled here
            }
            ViewType.REST_DAY.value -> RestDayItemViewHolder.newInstance(mInflater, parent)
            else -> throw RuntimeException("Can not create view holder for undefined view type")
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Any item that is neither a TimeSlotItem nor a RestDayItem throws here, so a new
     * TimeSlotBaseItem kind must be added both to this when and to onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is TimeSlotItem -> ViewType.TIME_SLOT.value
            is RestDayItem -> ViewType.REST_DAY.value
            else -> throw RuntimeException("Can not return view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (data[position] is TimeSlotItem) {
            val timeSlotItemHolder = holder as SlotItemViewHolder
            // This reads the item at the holder's layoutPosition rather than at position. The
            // casts hold only because getItemViewType chose the holder type from the same item
            // class.
            timeSlotItemHolder.bind(data[timeSlotItemHolder.layoutPosition] as TimeSlotItem)
        } else if (data[position] is RestDayItem) {
            val restDayItemHolder = holder as RestDayItemViewHolder
            restDayItemHolder.bind()
        }
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * This appends rather than replaces, so call clear first to drop the previous items.
     */
    fun setupData(data: List<TimeSlotBaseItem>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }
}
