/*
 * Renders one time slot row. It parses the item's begin and end timestamps, shows them as hours
 * and minutes, and picks the text colors, a vacancy caption and a colored dot from the
 * availability flag and the additional flag. Every branch of bind sets the visibility of both the
 * caption and the dot, so a recycled row does not keep that visibility from an earlier item.
 * Clicks go through a debounced listener to the callback given at creation.
 */
package ua.com.brisavel.app.ui.main.home.timeslots.adapter.holder

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.TimeSlotItemV5Binding
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common.TimeSlotItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class SlotItemViewHolder private constructor(private val mBinding: TimeSlotItemV5Binding, private val slotItemClickListener: (TimeSlotItem) -> Unit)
    : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: TimeSlotItem) {
        // A timestamp that does not match the parse pattern makes the parse throw, so bind fails
        // instead of showing a blank time.
        val startDate = generateCalendarDate(item.beginTime).time
        val endDate = generateCalendarDate(item.endTime).time
        val formatter = SimpleDateFormat("HH:mm", I18n.lastKnownLocale)

        // For example, a begin time of 09:00:00 and an end time of 10:30:00 show as "09:00 —
        // 10:30", or only "10:30" when showOnlyEndTime is set.
        mBinding.time.text = if (item.showOnlyEndTime) {
            formatter.format(endDate)
        } else {
            "" + formatter.format(startDate) + " — " + formatter.format(endDate)
        }

        if (item.available) {
            mBinding.time.setTextColor(context().getColor(R.color.dark))
            when (item.additionalFlag) {
                TimeSlotItem.AdditionalFlag.AVAILABLE_FULL -> {
                    mBinding.extraText.setTextColor(context().getColor(R.color.dark))
                    mBinding.extraText.text = context().getString(R.string.dialog_time_slots_all_vacancies)
                    mBinding.extraTextPoint.visibility = View.VISIBLE
                    // The tint is applied to this view's own mutated background drawable only if the
                    // layout has one; with none, the dot keeps its default look.
                    mBinding.extraTextPoint.background?.mutate()?.setTint(context().getColor(R.color.dark_mint))
                    // Source-atop paints the tint only where the background drawable is opaque, so
                    // the dot keeps its shape.
                    mBinding.extraTextPoint.background?.setTintMode(PorterDuff.Mode.SRC_ATOP)
                    mBinding.extraText.visibility = View.VISIBLE
                }
                TimeSlotItem.AdditionalFlag.AVAILABLE_SEVERAL -> {
                    mBinding.extraText.setTextColor(context().getColor(R.color.dark))
                    mBinding.extraText.text = context().getString(R.string.dialog_time_slots_several_vacancies)
                    mBinding.extraTextPoint.visibility = View.VISIBLE
                    mBinding.extraTextPoint.background?.mutate()?.setTint(context().getColor(R.color.tomato))
                    mBinding.extraTextPoint.background?.setTintMode(PorterDuff.Mode.SRC_ATOP)
                    mBinding.extraText.visibility = View.VISIBLE
                }
                else -> {
                    // Any other flag on an available slot hides both the caption and the dot.
                    mBinding.extraTextPoint.visibility = View.GONE
                    mBinding.extraText.visibility = View.GONE
                }
            }
        } else {
            // Unavailable slots get grey text and a fixed unavailable caption with no dot,
            // whatever the additional flag is.
            mBinding.time.setTextColor(context().getColor(R.color.grayish_blue))
            mBinding.extraText.setTextColor(context().getColor(R.color.grayish_blue))
            mBinding.extraText.text = context().getString(R.string.dialog_time_slots_unavailable_slot)
            mBinding.extraText.visibility = View.VISIBLE
            mBinding.extraTextPoint.visibility = View.GONE
        }

        // Each bind replaces the listener, so a click reports the item bound most recently to this
        // holder.
        mBinding.root.setDebouncedOnClickListener { slotItemClickListener(item) }
        mBinding.topDivider.visibility = if (item.showTopDivider) View.VISIBLE else View.GONE
    }

    /**
     * Colors and strings come from the root view's context, so they follow that view's theme and
     * configuration.
     */
    private fun context(): Context = mBinding.root.context

    private fun generateCalendarDate(date: String): Calendar {
        // The pattern has no zone part, so the string is read in the default time zone; bind
        // formats in that same zone, which shows the hours and minutes as written.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale)
        return Calendar.getInstance().apply { time = formatter.parse(date)!! }
    }

    companion object {

        /**
         * The holder is built only here, with the row binding and the click callback.
         */
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup, slotItemClickListener: (TimeSlotItem) -> Unit): SlotItemViewHolder {
            val binding = TimeSlotItemV5Binding.inflate(inflater, parent, false)
            return SlotItemViewHolder(binding, slotItemClickListener)
        }
    }
}
