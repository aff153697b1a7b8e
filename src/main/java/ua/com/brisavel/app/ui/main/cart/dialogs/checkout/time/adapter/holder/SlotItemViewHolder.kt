/*
 * Displays one time slot as a RecyclerView row. bind parses the slot's begin and end strings and
 * formats them as hours and minutes, then colours the row, its availability note and its check
 * icon from the item's available, additionalFlag and selected values. Clicks reach
 * slotItemClickListener only for available slots. The constructor is private, so holders are built
 * through newInstance. showOnlyEndTime can be changed later and takes effect on the next bind.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.time.adapter.holder

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5TimeSlotDialogTimeItemBinding
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common.TimeSlotItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class SlotItemViewHolder private constructor(
    private val mBinding: CartV5TimeSlotDialogTimeItemBinding,

    var showOnlyEndTime: Boolean = false,
    private val slotItemClickListener: (item: TimeSlotItem) -> Unit,
) : RecyclerView.ViewHolder(mBinding.root) {

    private val context: Context get() = mBinding.root.context

    fun bind(item: TimeSlotItem) {

        val beginCal = generateCalendarDate(item.beginTime)
        val endCal = generateCalendarDate(item.endTime)

        // For example, begin ...T09:00:00 and end ...T11:30:00 give "09:00 — 11:30", or just
        // "11:30" when showOnlyEndTime is true.
        val simpleDateFormat = SimpleDateFormat("HH:mm", I18n.lastKnownLocale)
        val beginTime = simpleDateFormat.format(beginCal.time)
        val endTime = simpleDateFormat.format(endCal.time)
        val time = if (showOnlyEndTime)
            endTime
        else
            "$beginTime — $endTime"

        mBinding.time.text = time

        // Holders are reused, so each branch sets the visibility of both extraText and
        // extraTextPoint; otherwise a reused row could keep the state left by another item.
        if (item.available) {
            mBinding.time.setTextColor(context.getColor(R.color.dark))
            mBinding.iconCheck.visibility = View.VISIBLE
            //Установить дополнительный статус у каждого
            when (item.additionalFlag) {
                TimeSlotItem.AdditionalFlag.AVAILABLE_FULL -> {
                    mBinding.extraText.setTextColor(context.getColor(R.color.dark))
                    mBinding.extraText.text = context.getString(R.string.dialog_time_slots_all_vacancies)
                    mBinding.extraTextPoint.visibility = View.VISIBLE
                    // mutate gives this view its own drawable state, so the tint does not carry
                    // over to other views that share the same background.
                    mBinding.extraTextPoint.background?.mutate()?.setTint(context.getColor(R.color.dark_mint))
                    mBinding.extraTextPoint.background?.setTintMode(PorterDuff.Mode.SRC_ATOP)
                    mBinding.extraText.visibility = View.VISIBLE
                }
                TimeSlotItem.AdditionalFlag.AVAILABLE_SEVERAL -> {
                    mBinding.extraText.setTextColor(context.getColor(R.color.dark))
                    mBinding.extraText.text = context.getString(R.string.dialog_time_slots_several_vacancies)
                    mBinding.extraTextPoint.visibility = View.VISIBLE
                    mBinding.extraTextPoint.background?.mutate()?.setTint(context.getColor(R.color.tomato))
                    mBinding.extraTextPoint.background?.setTintMode(PorterDuff.Mode.SRC_ATOP)
                    mBinding.extraText.visibility = View.VISIBLE
                }
                else -> {
                    mBinding.extraTextPoint.visibility = View.GONE
                    mBinding.extraText.visibility = View.GONE
                }
            }
        } else {
            // Unavailable slots are greyed out and show the unavailable text. The check icon is
            // INVISIBLE rather than GONE, so it still takes up its space in the layout.
            mBinding.time.setTextColor(context.getColor(R.color.grayish_blue))
            mBinding.iconCheck.visibility = View.INVISIBLE
            mBinding.extraText.setTextColor(context.getColor(R.color.grayish_blue))
            mBinding.extraText.text = context.getString(R.string.dialog_time_slots_unavailable_slot)
            mBinding.extraText.visibility = View.VISIBLE
            mBinding.extraTextPoint.visibility = View.GONE
        }

        // Selection is drawn separately from availability, so the icon's drawables are set even
        // while the icon is invisible.
        if (item.selected) {
            mBinding.iconCheck.background = ContextCompat.getDrawable(context, R.drawable.slot_rb_full)
            mBinding.iconCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circle_white))
        } else {
            mBinding.iconCheck.background = ContextCompat.getDrawable(context, R.drawable.slot_rb_empty)
            mBinding.iconCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.transparent_img))
        }

        // Registered on every bind so the lambda sees the current item; taps on unavailable slots
        // do nothing.
        mBinding.root.setDebouncedOnClickListener {
            if (item.available) {
                slotItemClickListener(item)
            }
        }

        mBinding.topDivider.visibility = if (item.showTopDivider) View.VISIBLE else View.GONE
    }

    /**
     * Method to generate Calendar date for given String in template 'yyyy-MM-dd'T'HH:mm:ss'
     */
    private fun generateCalendarDate(date: String): Calendar {
        // SimpleDateFormat.parse throws ParseException when the start of the string does not match
        // the pattern. The pattern has no time zone, so the format and Calendar.getInstance both
        // use the default zone.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale)
        val cal = Calendar.getInstance()
        cal.time = format.parse(date)
        return cal
    }

    companion object {

        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            showOnlyEndTime: Boolean,
            slotItemClickListener: (item: TimeSlotItem) -> Unit
        ): SlotItemViewHolder {
            val mBinding = CartV5TimeSlotDialogTimeItemBinding.inflate(inflater, parent, false)
            return SlotItemViewHolder(mBinding, showOnlyEndTime, slotItemClickListener)
        }
    }
}
